/*
 * Binds a business search result layout with an included shop car layout. mapBindings fills 14
 * slots: the root in slot 0, twelve id-tagged views in slots 1 to 12, and the included
 * layout_shop_car2 binding in slot 13. A click listener set through setVariable or setListener
 * marks bit 0x1 dirty, and executeBindings then gives it to four views. invalidateAll,
 * hasPendingBindings and executeBindings each also reach the included binding, so the two stay in
 * step.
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
 * Binds the activity business search result layout and hands the click listener to its clickable views.
 */
public class ActivityBusinessSearchResultBinding extends BusinessSearchResultBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts size matches the 14-slot bindings array; setIncludes(0, ...) places
        // the include directly under the root in slot 0 and stores its binding in slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"layout_shop_car2"}, new int[]{13}, new int[]{R.layout.layout_shop_car2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerList, 1);
        sViewsWithIds.put(R.id.shopPreLayout, 2);
        sViewsWithIds.put(R.id.shopPreMask, 3);
        sViewsWithIds.put(R.id.recyclerShop, 4);
        sViewsWithIds.put(R.id.clearCartView, 5);
        sViewsWithIds.put(R.id.linearLayout5, 6);
        sViewsWithIds.put(R.id.searchView, 7);
        sViewsWithIds.put(R.id.refresh, 8);
        sViewsWithIds.put(R.id.backView, 9);
        sViewsWithIds.put(R.id.searchBack, 10);
        sViewsWithIds.put(R.id.layout_shop_car, 11);
        sViewsWithIds.put(R.id.t_buy, 12);
    }
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 means the listener must be re-applied and 0x2 is the extra bit set by invalidateAll;
     * executeBindings reads only 0x1, and the starting value -1 covers both.
     */
    private long mDirtyFlags = -1;

    public ActivityBusinessSearchResultBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityBusinessSearchResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (LinearLayout) bindings[2]
                , (View) bindings[3]
                , (RecyclerView) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
                , (au.com.eldeza.android.widget.EditSearchView) bindings[7]
                , (RefreshLayout) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]
                , (ShopCarBinding) bindings[13]);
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
        // Invalidates the included shop car binding too, so its views are refreshed in the same
        // pass.
        LayoutShopCar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Pending work in the included binding also counts, even when this binding's own flags are
        // clear.
        return LayoutShopCar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted; its value is cast to View.OnClickListener, so an object
        // of another type throws ClassCastException, while null passes and later removes the
        // views' listeners.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        // The bit is set under the same lock that executeBindings uses for its snapshot, so a
        // listener set during a rebind leaves 0x1 set for the next pass.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks for id 5 before the rebind is scheduled.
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
            // Copies and clears the flags in one locked step; any change requested after this
            // point sets bits again and requests a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setListener alone dirtyFlags is 0x1 and the four views get the
        // listener; after invalidateAll it is 0x3, and 0x3 & 0x1 is still nonzero.
        if ((dirtyFlags & 0x1L) != 0) {
            searchBack.setOnClickListener(mListener);
            backView.setOnClickListener(mListener);
            layout_shop_car.setOnClickListener(mListener);
            t_buy.setOnClickListener(mListener);
        }
        // Runs on every pass, even when no bit is set here, because the included binding tracks
        // its own dirty state.
        executeBindingsOn(LayoutShopCar);
    }
}
