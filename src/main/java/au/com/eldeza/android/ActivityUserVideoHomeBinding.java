/*
 * Fills the user video home header from the UserInfo LiveData of a UserVideoViewModel and wires
 * its taps to a UserVideoActivity. Each setter records a dirty bit (0x1 for isSelf, 0x2 for the
 * view model, 0x4 for the activity) and requests a rebind, and a change in the observed LiveData
 * sets 0x10 through onFieldChange. executeBindings snapshots the bits and re-registers the
 * LiveData when the model changed. When any of 0x17 is set it rewrites the six texts and the
 * visibility of the comment and like counters. It rebuilds the click listeners when isSelf or the
 * activity changed.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import au.com.eldeza.android.entity.UserInfo;
import au.com.eldeza.android.ui.video.UserVideoActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the activity user video home layout.
 */
public class ActivityUserVideoHomeBinding extends ActivityUserVideoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_layout, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.header, 3);
        sViewsWithIds.put(R.id.video_layout, 4);
    }
    private final LinearLayout mboundView0;
    // the user's name, their fans and followed counts (each opening its list) and the action:
    // posting a video on one's own page, following on another's; on one's own page the comments
    // on and likes of one's videos (each opening its notices)
    private final TextView nameText;
    private final TextView fansText;
    private final TextView followingText;
    private final TextView actionText;
    private final TextView commentsText;
    private final TextView likesText;
    private long mDirtyFlags = -1;

    public ActivityUserVideoHomeBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: 0 is the root, 1 to 4 come from sViewsWithIds, and 5 to 10 are the six
        // text views kept below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityUserVideoHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observed slot 0 for the user-info LiveData.
        super(bindingComponent, root, 1
                , (LinearLayout) bindings[1]
                , (TabLayout) bindings[2]
                , (View) bindings[3]
                , (ViewPager) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nameText = (TextView) bindings[5];
        this.fansText = (TextView) bindings[6];
        this.followingText = (TextView) bindings[7];
        this.actionText = (TextView) bindings[8];
        this.commentsText = (TextView) bindings[9];
        this.likesText = (TextView) bindings[10];
        for (int i = 5; i <= 10; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets all five low bits (0x1f), so the first pass runs the text block and, if a
            // UserVideoActivity is set, the listener block.
            mDirtyFlags = 0x1fL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 37 is routed, to the view model; isSelf and the activity can be set only through
        // their own setters.
        if (37 == variableId) {
            setVModel((UserVideoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setIsSelf(boolean isSelf) {
        this.mIsSelf = isSelf;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setVModel(UserVideoViewModel vModel) {
        this.mVModel = vModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setVActivity(Object vActivity) {
        this.mVActivity = vActivity;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the user-info LiveData registered in executeBindings; a change to it marks bit
        // 0x10, and returning true asks for a rebind.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The LiveData is fetched on every pass but re-registered only when the model itself
        // changed (bit 0x2).
        MutableLiveData<UserInfo> info = mVModel == null ? null : mVModel.getUserInfo();
        if ((dirtyFlags & 0x2L) != 0) {
            updateLiveDataRegistration(0, info);
        }
        UserInfo user = info == null ? null : info.getValue();
        // 0x17 covers the isSelf, model, activity and LiveData bits. With fans_num 12, for
        // example, the fans text becomes "12 " followed by the fans string. A null user leaves the
        // name and the four counts null, while the action text still resolves.
        if ((dirtyFlags & 0x17L) != 0) {
            TextViewBindingAdapter.setText(nameText, user == null || user.getUser() == null ? null : user.getUser().getNickname());
            TextViewBindingAdapter.setText(fansText, user == null ? null : user.getFans_num() + " " + fansText.getResources().getString(R.string.title_activity_fans_action));
            TextViewBindingAdapter.setText(followingText, user == null ? null : user.getOn_num() + " " + followingText.getResources().getString(R.string.title_activity_following_action));
            // Counts as followed only when getFoce() is exactly 1; any other value, or a missing
            // user, shows the follow label unless this is one's own page.
            boolean followed = user != null && user.getUser() != null && user.getUser().getFoce() == 1;
            TextViewBindingAdapter.setText(actionText, actionText.getResources().getString(mIsSelf ? R.string.post_video
                    : followed ? R.string.title_activity_following_action : R.string.video_user_follow));
            TextViewBindingAdapter.setText(commentsText, user == null ? null : user.getMsg_num() + " " + commentsText.getResources().getString(R.string.notice_comment));
            TextViewBindingAdapter.setText(likesText, user == null ? null : user.getYes_num() + " " + likesText.getResources().getString(R.string.notice_like));
            commentsText.setVisibility(mIsSelf ? View.VISIBLE : View.GONE);
            likesText.setVisibility(mIsSelf ? View.VISIBLE : View.GONE);
        }
        // Listeners are set only when the activity is a UserVideoActivity and isSelf or the
        // activity changed; otherwise the earlier listeners stay in place.
        if ((dirtyFlags & 0x5L) != 0 && mVActivity instanceof UserVideoActivity) {
            UserVideoActivity activity = (UserVideoActivity) mVActivity;
            // isSelf is copied now, so the action tap uses the value from this pass; a later
            // setIsSelf raises bit 0x1, which is in 0x5, so the listener is rebuilt.
            boolean self = mIsSelf;
            fansText.setOnClickListener(activity::fansList);
            followingText.setOnClickListener(activity::attendList);
            commentsText.setOnClickListener(activity::commentList);
            likesText.setOnClickListener(activity::loveList);
            actionText.setOnClickListener(v -> {
                if (self) activity.publishVideo(v);
                else activity.attend(v);
            });
        }
    }
}
