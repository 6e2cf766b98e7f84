/*
 * Fills a user row: the avatar ImageView goes through ImageLoader.loadCircle and the nickname
 * TextView is set from the bound User. setUser stores the user and requests a rebind.
 * executeBindings reads mUser and writes both views on every pass, passing null to both when no
 * user is set. bind and inflate create the binding from an existing view or by inflating
 * item_user.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import au.com.eldeza.android.entity.User;

/**
 * Binds layout/item_user, a user row.
 */
public class ItemUserBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    public final ImageView avatarImage;
    public final TextView nicknameText;
    protected User mUser;
    private long mDirtyFlags = -1;

    public ItemUserBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills three slots: the root and the two views that the private constructor
        // reads by position. The id map is empty.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemUserBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nicknameText = (TextView) bindings[2];
        this.nicknameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemUserBinding bind(View view) {
        return new ItemUserBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_user, parent, attachToParent));
    }

    public void setUser(User user) {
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
        // Every id returns false, so the user can be set only through setUser and not through the
        // generic variable path.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared but never tested, so each pass rewrites both views whichever
            // change caused it.
            mDirtyFlags = 0;
        }
        User user = mUser;
        ImageLoader.loadCircle(avatarImage, user != null ? user.getAvatar() : null);
        TextViewBindingAdapter.setText(nicknameText, user != null ? user.getNickname() : null);
    }
}
