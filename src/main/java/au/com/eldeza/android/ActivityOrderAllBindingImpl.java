/*
 * Binds a screen whose five id-bearing views are looked up once and handed to the abstract parent.
 * Construction runs mapBindings, clears the root's tag, sets the root tag and calls invalidateAll.
 * invalidateAll sets the dirty flag and requests a rebind that later runs executeBindings. The
 * binding has no variables, so executeBindings only clears the flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the order list screen.
 */
public class ActivityOrderAllBindingImpl extends ActivityOrderAllBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot this id takes in the array from mapBindings. Slot 0 is the root,
        // so the parent gets slots 1 to 5 in its constructor's argument order.
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.top_line, 5);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from creation until executeBindings
     * first runs.
     */
    private long mDirtyFlags = -1;

    public ActivityOrderAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 6 covers root slot 0 plus the five ids above. A smaller size would leave no room
        // for index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityOrderAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            , (RefreshLayout) bindings[3]
            , (TabLayout) bindings[4]
            , (View) bindings[5]);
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
        // Every id gets false because this layout declares no variables.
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
