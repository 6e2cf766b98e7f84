/*
 * Concrete binding for a layout with a list, a refresh layout and an included view, built on
 * UpgradeListBinding. The public constructor has mapBindings fill a four-slot array from the root.
 * Slot 0 holds the root LinearLayout and slots 1 to 3 hold the views from sViewsWithIds, which the
 * private constructor hands to the superclass before marking everything dirty. setViewModel stores
 * the listener, sets bit 0x1 and requests a rebind. executeBindings only clears the flags, so no
 * view is updated from the model here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the fragment upgrade layout.
 */
public class FragmentUpgradeBinding extends UpgradeListBinding {
    /**
     * With no included layouts, mapBindings resolves views only through sViewsWithIds.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is the slot in the bindings array that mapBindings fills for that id. Slot 0
        // is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerList, 1);
        sViewsWithIds.put(R.id.mRefreshLayout, 2);
        sViewsWithIds.put(R.id.include, 3);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts at -1, with every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        // The count 4 must be one more than the highest slot in sViewsWithIds, here 3, or there is
        // no slot for the included view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentUpgradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (RefreshLayout) bindings[2]
                , (View) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings found the view by. setRootTag then tags the root with
        // this binding instead.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bits 0x1 and 0x2, while setViewModel only ever sets 0x1.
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
        // Only variable id 37 is accepted, and any other id returns false. A value that is not a
        // NonNullClickListener throws ClassCastException in the cast.
        if (37 == variableId) {
            setViewModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 37 are notified before the rebind is scheduled.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind. Afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
