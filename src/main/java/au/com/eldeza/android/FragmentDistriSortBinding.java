/*
 * Feeds eight id-tagged views into ListWithTabsBinding, casting each array slot to the type the
 * superclass constructor takes. The views are a page's tab layout, its two lists, and its loading
 * and empty areas. Its one variable, id 37, goes through setVariable to setViewModel. That method
 * keeps the listener in mViewModel and sets it on titleView and subtitleView at once. Nothing on
 * this path marks a bit or requests a rebind, so executeBindings only clears the flags.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the distribution ranking page.
 */
public class FragmentDistriSortBinding extends ListWithTabsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 8 for the mapped ids; with the root at slot 0, this gives the array length of 9
     * passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.emptyView, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.loading_layout, 3);
        sViewsWithIds.put(R.id.tvMore1, 4);
        sViewsWithIds.put(R.id.tvMore2, 5);
        sViewsWithIds.put(R.id.primaryList, 6);
        sViewsWithIds.put(R.id.secondaryList, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
    }
    private long mDirtyFlags = -1;

    public FragmentDistriSortBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentDistriSortBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[7]
            , (TabLayout) bindings[8]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used here, because no variable setter marks a flag of its own.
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
        if (37 == variableId) {
            // The cast throws ClassCastException if a caller passes anything other than a
            // NonNullClickListener under this id.
            setViewModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        this.mViewModel = viewModel;
        // Both views get the same listener object, so one instance handles clicks from either of
        // them.
        this.titleView.setOnClickListener(viewModel);
        this.subtitleView.setOnClickListener(viewModel);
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
