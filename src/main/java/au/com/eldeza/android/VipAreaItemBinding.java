/*
 * Binds the vip area item layout to one icon and two text views and keeps no variables, so callers
 * set the views' content through the public fields. Creation runs from inflate to bind to the
 * public constructor, which lets mapBindings find the views. executeBindings only clears the dirty
 * flag, and hasPendingBindings reports whether it is still set.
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

/**
 * Binds layout/vip_area_item, one benefit of a member grade.
 */
public class VipAreaItemBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids take 1 to 3 and the array size passed below is 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv1, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.dec, 3);
    }
    public final ImageView iv1;
    public final TextView title;
    public final TextView dec;
    /**
     * Starts at -1 so every bit reads dirty, but invalidateAll in the constructor replaces it with
     * 0x1 at once.
     */
    private long mDirtyFlags = -1;

    public VipAreaItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private VipAreaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.iv1 = (ImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.dec = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static VipAreaItemBinding bind(View view) {
        return new VipAreaItemBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static VipAreaItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.vip_area_item, parent, attachToParent));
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
        // No variables exist, so every id is rejected.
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
