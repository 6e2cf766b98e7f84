/*
 * Binds a LinearLayout root that has eleven id-mapped views and two included layouts, and routes
 * one click listener to five tap targets. The static tables tell mapBindings which slot of a
 * 13-slot array each view or include lands in, and the constructor hands slots 1 to 11 to the
 * superclass. setListener, or setVariable with id 5, stores the listener, sets dirty bit 0x1 and
 * requests a rebind. executeBindings then sets the listener on the five views and runs the pending
 * bindings of both included layouts.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Binds the activity group layout and hands the click listener to its clickable views.
 */
public class ActivityGroupBinding extends GroupActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 13 matches the bindings array built below, with slots 0 to 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The root, slot 0, holds one include whose binding is stored in slot 5; the name must
        // match the include's layout name.
        sIncludes.setIncludes(0, new String[]{"layout_slide_horizon_list"}, new int[]{5}, new int[]{R.layout.layout_slide_horizon_list});
        // the filter tabs, under their four tap areas (binding_12)
        sIncludes.setIncludes(12, new String[]{"layout_common_category"}, new int[]{6}, new int[]{R.layout.layout_common_category});
        // Maps view ids to array slots. Slots 0, 5, 6 and 12 are absent because 0 is the root, 5
        // and 6 come from includes, and 12 is found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerList, 1);
        sViewsWithIds.put(R.id.tAddress, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.tv_select_address, 7);
        sViewsWithIds.put(R.id.layout1, 8);
        sViewsWithIds.put(R.id.layout2, 9);
        sViewsWithIds.put(R.id.layout3, 10);
        sViewsWithIds.put(R.id.layout4, 11);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityGroupBinding(DataBindingComponent bindingComponent, View root) {
        // The count 13 must equal the IncludedLayouts size, or slots beyond it would be out of
        // range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in its slot, or construction throws
        // ClassCastException; slots 5 and 6 are bindings, not views.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (Banner) bindings[4]
                , (LayoutSlideHorizonListBinding) bindings[5]
                , (CategoryLayoutBinding) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        ((View) bindings[12]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both low bits. executeBindings tests only 0x1, so a full invalidation reapplies
            // the listener.
            mDirtyFlags = 0x3L;
        }
        // Included bindings keep their own dirty state, so without these calls they would not
        // rebind after a full invalidation.
        recomandLayout.invalidateAll();
        includeCategory.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in either included layout counts as pending here, even when this binding's
        // own flags are clear.
        return recomandLayout.hasPendingBindings() || includeCategory.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the same id passed to notifyPropertyChanged. A value of another type throws
        // ClassCastException, and any other id is refused with false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 5 changed; requestRebind then schedules
        // executeBindings.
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
            // Reading and resetting the flags under one lock means a setListener that runs during
            // the pass sets the bit again for the next pass, so the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null listener is passed straight through, which leaves the five views with no click
        // listener.
        if ((dirtyFlags & 0x1L) != 0) {
            tv_select_address.setOnClickListener(mListener);
            layout1.setOnClickListener(mListener);
            layout2.setOnClickListener(mListener);
            layout3.setOnClickListener(mListener);
            layout4.setOnClickListener(mListener);
        }
        // The included layouts get a binding pass every time, even when this binding's bits are
        // clear.
        executeBindingsOn(recomandLayout);
        executeBindingsOn(includeCategory);
    }
}
