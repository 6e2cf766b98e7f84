/*
 * Binds a page of eight id-mapped views under a LinearLayout root, with one included layout nested
 * in a tagged container, and routes one click listener to four views. The static tables give
 * mapBindings an 11-slot layout: slot 10 is the container, which is found by tag, and the include
 * inside it fills slot 2. setClickListener, or setVariable with id 5, stores the listener and sets
 * bit 0x1. executeBindings then wires the four views and runs the included layout's bindings.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity mail zh layout and hands the click listener to its clickable views.
 */
public class ActivityMailZhBindingImpl extends ActivityMailZhBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 11 covers slots 0 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        // The include lives in the container at slot 10, not in the root, and its binding is
        // stored in slot 2.
        sIncludes.setIncludes(10, new String[]{"layout_common_home"}, new int[]{2}, new int[]{R.layout.layout_common_home});
        // Maps ids to slots 1 and 3 to 9. Slot 2 comes from the include, and slots 0 and 10 are
        // found by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.mRecycler, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.tvKey, 6);
        sViewsWithIds.put(R.id.llTabSearch, 7);
        sViewsWithIds.put(R.id.tvMore, 8);
        sViewsWithIds.put(R.id.llMore, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityMailZhBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 11 must equal the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityMailZhBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is cast to LayoutCommonHomeBinding because it holds the include's binding rather
        // than a view.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LayoutCommonHomeBinding) bindings[2]
                , (RecyclerView) bindings[3]
                , (RefreshLayout) bindings[4]
                , (NestedScrollView) bindings[5]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        ((View) bindings[10]).setTag(null);   // the scrolled page holding the mall header and the goods grid
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both low bits, and the 0x1 test in executeBindings then rewires the listener.
            mDirtyFlags = 0x3L;
        }
        // The included binding keeps its own dirty state, so it must be invalidated separately.
        mailCommon.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Once this binding's flags are clear, pending work in the included layout still counts.
        return mailCommon.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the click-listener variable. A wrong type throws ClassCastException, and any
        // other id returns false.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the locked flag update, so the next pass reads the new
        // value.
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
        // Only these four views are wired, and a null listener leaves them with none.
        if ((dirtyFlags & 0x1L) != 0) {
            tvKey.setOnClickListener(mClickListener);
            llTabSearch.setOnClickListener(mClickListener);
            tvMore.setOnClickListener(mClickListener);
            llMore.setOnClickListener(mClickListener);
        }
        // Runs the included layout's pending bindings on every pass, after this binding's own.
        executeBindingsOn(mailCommon);
    }
}
