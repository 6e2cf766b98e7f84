/*
 * Finds the map layout's single id'd view, the include, and passes it to EstMapBinding. setHandler
 * and setVariable with id 5 only store a NonNullClickListener in mHandler and do not request a
 * rebind. The dirty flag is set by invalidateAll and cleared by executeBindings, which binds
 * nothing to the views.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the real-estate map screen.
 */
public class ActivityEstMapBinding extends EstMapBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
    }
    private long mDirtyFlags = -1;

    public ActivityEstMapBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root at 0 and the include at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityEstMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]);
        ((View) bindings[0]).setTag(null);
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
        // Any other id returns false, and the handler stays as it was.
        if (5 == variableId) {
            setHandler((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(NonNullClickListener handler) {
        // No dirty bit or rebind follows, so setting the handler leaves hasPendingBindings
        // unchanged.
        this.mHandler = handler;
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
