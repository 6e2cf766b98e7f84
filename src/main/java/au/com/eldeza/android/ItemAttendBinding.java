/*
 * Binds a user row with a follow button. setUser registers the user as observed field 0, so
 * onFieldChange can mark the binding dirty when that user reports a change. Any dirty state makes
 * executeBindings rebind the row views and the button's text, tag and listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.User;

/**
 * Binds layout/item_attend, a user row with a follow button.
 */
public class ItemAttendBinding extends ViewDataBinding {
    /**
     * Empty, so every bound view is located by its binding tag rather than by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    private final UserRowViews row;
    public final TextView attendButton;
    protected View.OnClickListener mAttendListener;
    protected User mUser;
    private long mDirtyFlags = -1;

    public ItemAttendBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is the root and slot 4 the follow button; UserRowViews is handed the
        // whole array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemAttendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ((View) bindings[0]).setTag(null);
        this.row = new UserRowViews(bindings, false);
        this.attendButton = (TextView) bindings[4];
        this.attendButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemAttendBinding bind(View view) {
        return new ItemAttendBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemAttendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_attend, parent, attachToParent));
    }

    /**
     * Unlike setUser, this only marks dirty and requests a rebind; it registers nothing.
     */
    public void setAttendListener(View.OnClickListener attendListener) {
        this.mAttendListener = attendListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public View.OnClickListener getAttendListener() {
        return mAttendListener;
    }

    public void setUser(User user) {
        // the user's follow state (foce) changes the button's word
        updateRegistration(0, user);
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public User getUser() {
        return mUser;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Only id 2 can be set by id; the user can be set only through setUser.
        if (2 == variableId) {
            setAttendListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 or 14 on observed field 0 schedules a rebind; other field ids from the user
        // are ignored.
        if (localFieldId == 0 && (fieldId == 0 || fieldId == 14)) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared without being read, since this binding has one dirty bit and
            // rebinds every view on each pass.
            mDirtyFlags = 0;
        }
        User user = mUser;
        if (user != null) {
            // A null user skips the row, which keeps whatever a previous user put there, while the
            // button below still resets.
            row.bind(user.getAvatar(), user.getNickname(), user.getIntor_txt(), 0L);
        }
        // Any nonzero foce picks video_tab_follow; zero or a null user picks video_user_follow.
        attendButton.setText(user != null && user.getFoce() != 0 ? R.string.video_tab_follow : R.string.video_user_follow);
        // the follow listener reads the row's user from the button's tag
        attendButton.setTag(user);
        attendButton.setOnClickListener(mAttendListener);
    }
}
