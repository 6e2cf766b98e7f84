/*
 * Binds the search layout, together with an included layout_common_category sub-binding, and sends
 * clicks on c1_layout to c4_layout to one listener. sIncludes tells mapBindings to put the binding
 * of the included layout in slot 3 as a CategoryLayoutBinding, while refresh, recycler and the
 * four layouts fill the other slots. Invalidation, pending checks and binding passes are all
 * forwarded to that child, so the parent and the included layout are rebound together.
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
 * Binds the fragment search layout and hands the click listener to its clickable views.
 */
public class FragmentSearchBinding extends FragmentSearchResultBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 8 slots in all; setIncludes says the include sits under slot 0, the root, and that its
        // binding goes in slot 3, which is why 3 is absent from sViewsWithIds.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"layout_common_category"}, new int[]{3}, new int[]{R.layout.layout_common_category});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.c1_layout, 4);
        sViewsWithIds.put(R.id.c2_layout, 5);
        sViewsWithIds.put(R.id.c3_layout, 6);
        sViewsWithIds.put(R.id.c4_layout, 7);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentSearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RefreshLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (CategoryLayoutBinding) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
        }
        // The included layout keeps its own dirty flags, so it has to be invalidated separately or
        // it would not re-run its bindings.
        includeCategory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // The parent's flags are checked first; if they are clear, the result depends on whether
        // the included layout still has work pending.
        return includeCategory.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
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
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            c1_layout.setOnClickListener(mClickListener);
            c2_layout.setOnClickListener(mClickListener);
            c3_layout.setOnClickListener(mClickListener);
            c4_layout.setOnClickListener(mClickListener);
        }
        // Runs the included binding's pass after this one's, so both layouts are up to date when
        // executeBindings returns.
        executeBindingsOn(includeCategory);
    }
}
