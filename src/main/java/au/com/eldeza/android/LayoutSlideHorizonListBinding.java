/*
 * Exposes the title text and the horizontal list of layout_slide_horizon_list as public fields for
 * callers to fill in, and keeps the LinearLayout root privately. No variables are bound, so
 * setVariable turns down every id and executeBindings only copies and clears the dirty flag. The
 * constructor finds both views through sViewsWithIds, clears the root's tag and then invalidates,
 * so hasPendingBindings reports true until the first rebind.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/layout_slide_horizon_list.
 */
public class LayoutSlideHorizonListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.txtView, 1);
        sViewsWithIds.put(R.id.recycler, 2);
    }
    public final TextView txtView;
    public final RecyclerView recycler;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutSlideHorizonListBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root at 0, txtView at 1 and recycler at 2, matching sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LayoutSlideHorizonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.txtView = (TextView) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
            // Resetting the field to 0 under the lock is what makes hasPendingBindings return
            // false afterwards.
            mDirtyFlags = 0;
        }
    }
}
