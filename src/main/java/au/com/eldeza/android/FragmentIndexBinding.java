/*
 * Binds a layout whose root is a FrameLayout and exposes its child LinearLayout as the public
 * field modules. The public constructor has mapBindings collect two views, slot 0 the root and
 * slot 1 the view under R.id.modules, and the private constructor casts and stores them. No
 * variables or observed fields exist, so the dirty flag only marks whether a pass is pending.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment index layout.
 */
public class FragmentIndexBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.modules, 1);
    }

    private final FrameLayout mboundView0;
    public final LinearLayout modules;
    /**
     * Starts as -1, every bit set, so hasPendingBindings() is true even before invalidateAll()
     * runs.
     */
    private long mDirtyFlags = -1;

    public FragmentIndexBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the bindings array size and must cover slots 0 and 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FragmentIndexBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.modules = (LinearLayout) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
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
        // No variables exist, so every id is refused with false.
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
