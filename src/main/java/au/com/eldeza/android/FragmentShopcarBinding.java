/*
 * Binds a LinearLayout-rooted layout to the ShopCarFragmentBinding fields and wires left_btn,
 * cbAllGoods and tvSettlement to one click listener. Unlike the other bindings in this package,
 * the listener variable is named item and has id 22, so setVariable must be called with 22 to
 * reach setItem. mapBindings fills 13 slots; slot 0 is the root and slots 1 to 12 go to the base.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the fragment shopcar layout and hands the click listener to its clickable views.
 */
public class FragmentShopcarBinding extends ShopCarFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRecycler, 1);
        sViewsWithIds.put(R.id.mRefreshLayout, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.link_door, 4);
        sViewsWithIds.put(R.id.shopLayout, 5);
        sViewsWithIds.put(R.id.emptyLayout, 6);
        sViewsWithIds.put(R.id.tinfo, 7);
        sViewsWithIds.put(R.id.cbAllGoods, 8);
        sViewsWithIds.put(R.id.totalPrice, 9);
        sViewsWithIds.put(R.id.link_layout, 10);
        sViewsWithIds.put(R.id.left_btn, 11);
        sViewsWithIds.put(R.id.tvSettlement, 12);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentShopcarBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root plus the 12 ids numbered 1 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentShopcarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (RefreshLayout) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (CheckBox) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets the listener bit plus a second bit that nothing here reads, so the next
            // pass re-applies the listener to all three views.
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
        // Id 22, not 5, selects the listener here; a caller passing 5 gets false and nothing is
        // bound. The value is cast to View.OnClickListener despite the name item.
        if (22 == variableId) {
            setItem((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * setItem stores the listener, but the three views only receive it when executeBindings runs
     * after requestRebind.
     */
    @Override
    public void setItem(View.OnClickListener item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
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
            left_btn.setOnClickListener(mItem);
            // cbAllGoods is a CheckBox, so the listener fires on click after the CheckBox has
            // already toggled its checked state.
            cbAllGoods.setOnClickListener(mItem);
            tvSettlement.setOnClickListener(mItem);
        }
    }
}
