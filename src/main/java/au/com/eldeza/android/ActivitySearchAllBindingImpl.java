/*
 * Builds the search-all binding: mapBindings collects the root and the fourteen id-bearing views,
 * and the private constructor casts them into the ActivitySearchAllBinding fields. The click
 * listener is the only variable. setClick or setVariable(5, listener) stores it, raises dirty bit
 * 0x1 and schedules a rebind. executeBindings then takes and clears the flags under the lock on
 * this and, if bit 0x1 was set, puts the listener on clear, back, flMask and flClear.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the activity search all layout and hands the click listener to its clickable views.
 */
public class ActivitySearchAllBindingImpl extends ActivitySearchAllBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.pContainer, 2);
        sViewsWithIds.put(R.id.ivSd, 3);
        sViewsWithIds.put(R.id.recyclerAuto, 4);
        sViewsWithIds.put(R.id.recyclerHot, 5);
        sViewsWithIds.put(R.id.recyclerHistory, 6);
        sViewsWithIds.put(R.id.historyLayout, 7);
        sViewsWithIds.put(R.id.tabLayout, 8);
        sViewsWithIds.put(R.id.hotLayout, 9);
        sViewsWithIds.put(R.id.topLayout, 10);
        sViewsWithIds.put(R.id.clear, 11);
        sViewsWithIds.put(R.id.back, 12);
        sViewsWithIds.put(R.id.flMask, 13);
        sViewsWithIds.put(R.id.flClear, 14);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivitySearchAllBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivitySearchAllBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match both the sViewsWithIds numbers and the superclass parameter order;
        // a mismatch throws ClassCastException or puts a view in the wrong field.
        super(bindingComponent, root, 0
                , (au.com.eldeza.android.widget.EditSearchView) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TabLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]
                , (FrameLayout) bindings[13]
                , (FrameLayout) bindings[14]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets 0x1 and 0x2 together; executeBindings tests only 0x1, so the first pass applies
            // the listener, which is still null unless setClick ran first.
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
        // Only variable id 5 is accepted; any other id returns false so the caller knows this
        // layout lacks it, and a value that is not a View.OnClickListener throws
        // ClassCastException.
        if (5 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        // Stored before the flag is raised so that a rebind which sees the flag reads the new
        // listener.
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 5 changed.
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
            // Copies and clears the flags in one locked step, so a setter running during this pass
            // raises its bit again and gets another rebind rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x3, and 0x3 & 0x1 is 1, so the four views
        // get the listener.
        if ((dirtyFlags & 0x1L) != 0) {
            clear.setOnClickListener(mClick);
            back.setOnClickListener(mClick);
            flMask.setOnClickListener(mClick);
            flClear.setOnClickListener(mClick);
        }
    }
}
