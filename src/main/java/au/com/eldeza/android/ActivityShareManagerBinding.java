/*
 * Binds the share manager screen: mapBindings fills eleven slots, the constructor casts ten views
 * into ShareManagerBinding, and the one variable is a shared click listener. setListener or
 * setVariable(5, listener) stores it, raises bit 0x1, notifies observers and schedules a rebind.
 * executeBindings takes and clears the flags under the lock on this. When bit 0x1 was set, it
 * gives the listener to ivClose, ivBackgroundAlpha and the five LinearLayouts in slots 6 to 10.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity share manager layout and hands the click listener to its clickable views.
 */
public class ActivityShareManagerBinding extends ShareManagerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // qqshare, contentLayout and insshare get slots but no listener; only slots 4 to 10 are
        // wired in executeBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.qqshare, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.insshare, 3);
        sViewsWithIds.put(R.id.ivClose, 4);
        sViewsWithIds.put(R.id.ivBackgroundAlpha, 5);
        sViewsWithIds.put(R.id.llFacebook, 6);
        sViewsWithIds.put(R.id.llMessenger, 7);
        sViewsWithIds.put(R.id.llWeChatFriends, 8);
        sViewsWithIds.put(R.id.llIns, 9);
        sViewsWithIds.put(R.id.llQQ, 10);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityShareManagerBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root plus ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityShareManagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (View) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is tested in executeBindings, and it is part of 0x3, so the first pass
            // applies the listener.
            mDirtyFlags = 0x3L;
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
        // Only id 5 maps to a setter; the cast throws ClassCastException for anything but a
        // View.OnClickListener.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        // Written before the flag is raised so the rebind sees the new value.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copy and clear happen in one locked step, so a setListener call made during this
            // pass is not lost.
            mDirtyFlags = 0;
        }
        // Example: with flags 0x3 after construction, 0x3 & 0x1 is 1, so all seven views get
        // mListener, which is null if none was set.
        if ((dirtyFlags & 0x1L) != 0) {
            ivClose.setOnClickListener(mListener);
            ivBackgroundAlpha.setOnClickListener(mListener);
            llFacebook.setOnClickListener(mListener);
            llMessenger.setOnClickListener(mListener);
            llWeChatFriends.setOnClickListener(mListener);
            llIns.setOnClickListener(mListener);
            llQQ.setOnClickListener(mListener);
        }
    }
}
