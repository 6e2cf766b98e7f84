package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.User;

/**
 * Binds layout/item_attend, a user row with a follow button.
 */
public class ItemAttendBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    protected View.OnClickListener mAttendListener;
    protected User mUser;
    private long mDirtyFlags = -1;

    public ItemAttendBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private ItemAttendBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemAttendBinding bind(View view) {
        return new ItemAttendBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemAttendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.item_attend, parent, attachToParent));
    }

    public void setAttendListener(View.OnClickListener attendListener) {
        this.mAttendListener = attendListener;
        requestRebind();
    }

    public View.OnClickListener getAttendListener() {
        return mAttendListener;
    }

    public void setUser(User user) {
        this.mUser = user;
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
        if (2 == variableId) {
            setAttendListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
