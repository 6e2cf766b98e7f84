/*
 * Binds a category goods layout with a search view, two RecyclerViews, a RefreshLayout and three
 * clickable views. mapBindings fills 12 slots, the root in slot 0 and id-tagged views in slots 1
 * to 11, which go to CategoryGoodsBinding in slot order. A click listener given through
 * setVariable or setClickListener sets bit 0x1, and executeBindings then gives it to the three
 * views. There is no included layout, so pending state lives only in this binding's flags.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity category goods layout and hands the click listener to its clickable views.
 */
public class ActivityCategoryGoodsBinding extends CategoryGoodsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 follow the root's slot 0, which is why mapBindings gets a size of 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include3, 1);
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.spinnerList, 3);
        sViewsWithIds.put(R.id.recycler, 4);
        sViewsWithIds.put(R.id.refresh, 5);
        sViewsWithIds.put(R.id.spinnerLayout, 6);
        sViewsWithIds.put(R.id.tabLayoutLayout, 7);
        sViewsWithIds.put(R.id.tvAllType, 8);
        sViewsWithIds.put(R.id.ll_categroy, 9);
        sViewsWithIds.put(R.id.iv_back, 10);
        sViewsWithIds.put(R.id.edt_search, 11);
    }
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 asks for the listener to be re-applied and 0x2 is the extra bit from invalidateAll;
     * -1 at start holds both.
     */
    private long mDirtyFlags = -1;

    public ActivityCategoryGoodsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityCategoryGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (EditSearchView) bindings[2]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (RefreshLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (LinearLayout) bindings[9]
                , (ImageView) bindings[10]
                , (View) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 contains 0x1, so a full invalidation also re-applies the listener.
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
        // Only variable id 5 is accepted; the cast to View.OnClickListener throws
        // ClassCastException for another type, and null passes and later removes the listeners.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // The bit is set under the lock that executeBindings uses for its snapshot, so a change
        // made during a pass is kept for the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 5, then schedules the rebind.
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
            // The flags are copied and cleared together, so bits set after this point request a
            // fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClickListener the snapshot is 0x1, and after invalidateAll it is
        // 0x3; either way the three views get mClickListener.
        if ((dirtyFlags & 0x1L) != 0) {
            ll_categroy.setOnClickListener(mClickListener);
            ivBack.setOnClickListener(mClickListener);
            edt_search.setOnClickListener(mClickListener);
        }
    }
}
