/*
 * Binds the video notice list and passes its RecyclerView, RefreshLayout, view3 and title layout
 * up to RefreshListBinding. setVariable routes BR.loading and BR.keyword to setters that only
 * store the value. Neither setter sets a dirty bit or requests a rebind, and executeBindings only
 * clears the single flag that invalidateAll set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the video notice list.
 */
public class ActivityVideoNoticeBinding extends RefreshListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 are passed to the superclass in this order; slot 0 is the root, whose tag
        // is cleared but which is not kept.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.view3, 3);
        sViewsWithIds.put(R.id.title_layout, 4);
    }
    private long mDirtyFlags = -1;

    public ActivityVideoNoticeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityVideoNoticeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (au.com.eldeza.android.widget.RefreshLayout) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[4]);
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
        if (BR.loading == variableId) {
            // The value is unboxed to boolean, so null throws NullPointerException and a
            // non-Boolean throws ClassCastException.
            setLoading((Boolean) variable);
            return true;
        }
        if (BR.keyword == variableId) {
            // A null keyword is accepted and stored as is.
            setKeyword((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void setKeyword(String keyword) {
        this.searchKeyword = keyword;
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
