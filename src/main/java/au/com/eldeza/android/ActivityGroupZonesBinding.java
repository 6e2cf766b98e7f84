/*
 * Binds a LinearLayout root with fifteen id-mapped views and one included layout, and routes one
 * click handler to four views. The static tables give mapBindings a 17-slot layout: slots 1 to 15
 * come from view ids and slot 16 from the include in the root. setClickHandler, or setVariable
 * with id 5, stores the handler, sets bit 0x1 and requests a rebind. executeBindings then wires
 * the four views and passes the binding pass down to the included layout.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity group zones layout and hands the click listener to its clickable views.
 */
public class ActivityGroupZonesBinding extends GroupZonesBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 17 covers slots 0 to 16 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The include sits directly in the root, slot 0, and its binding fills slot 16.
        sIncludes.setIncludes(0, new String[]{"layout_shop_car2"}, new int[]{16}, new int[]{R.layout.layout_shop_car2});
        // Maps view ids to slots 1 to 15. Slot 0 is the root and slot 16 the include, so neither
        // appears here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerTag, 1);
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.recyclerPoint, 3);
        sViewsWithIds.put(R.id.tagRecycler, 4);
        sViewsWithIds.put(R.id.contentRecycler, 5);
        sViewsWithIds.put(R.id.refresh, 6);
        sViewsWithIds.put(R.id.shopPreLayout, 7);
        sViewsWithIds.put(R.id.tNum, 8);
        sViewsWithIds.put(R.id.vShopPreMask, 9);
        sViewsWithIds.put(R.id.recyclerShop, 10);
        sViewsWithIds.put(R.id.tClearCart, 11);
        sViewsWithIds.put(R.id.btCheckOrder, 12);
        sViewsWithIds.put(R.id.btInviteJoinGroup, 13);
        sViewsWithIds.put(R.id.tvJoinGroup, 14);
        sViewsWithIds.put(R.id.tvSellerCart, 15);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityGroupZonesBinding(DataBindingComponent bindingComponent, View root) {
        // The count 17 must equal the IncludedLayouts size above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityGroupZonesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order and must match the inflated view types. Slot 16 is a
        // ShopCarBinding rather than a view.
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (RecyclerView) bindings[5]
                , (RefreshLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[9]
                , (RecyclerView) bindings[10]
                , (TextView) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (ShopCarBinding) bindings[16]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both low bits, and executeBindings reads only 0x1, so a full invalidation
            // always rewires the click handler.
            mDirtyFlags = 0x3L;
        }
        // The included binding tracks its own dirty state, so it needs its own invalidation.
        LayoutShopCar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Once this binding's flags are clear, the answer depends only on the included layout.
        return LayoutShopCar.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 maps to the click handler. A non-listener value throws ClassCastException, and any
        // other id returns false.
        if (5 == variableId) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.mClickHandler = clickHandler;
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
            // Takes a snapshot of the flags and clears them in one lock, so a concurrent
            // setClickHandler call sets the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only these four views get the handler. A null handler leaves them with no click
        // listener.
        if ((dirtyFlags & 0x1L) != 0) {
            btCheckOrder.setOnClickListener(mClickHandler);
            btInviteJoinGroup.setOnClickListener(mClickHandler);
            tvJoinGroup.setOnClickListener(mClickHandler);
            tvSellerCart.setOnClickListener(mClickHandler);
        }
        // Runs the included layout's pending bindings on every pass, whatever this binding's bits
        // are.
        executeBindingsOn(LayoutShopCar);
    }
}
