/*
 * Binds the shop cart bar by finding six views by id and passing them to the ShopCarBinding
 * constructor. It keeps one variable, a NonNullClickListener stored in mViewModel. Setting that
 * variable marks bit 0 dirty and requests a rebind, and executeBindings then attaches the listener
 * to both cartIcon and tBuy. Bit 1 is the full-invalidate flag set by invalidateAll, so the first
 * rebind after construction also assigns the listener, even while it is still null.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the shop car bar: the cart icon and the buy button send their clicks to the view model.
 */
public class LayoutShopCar2Binding extends ShopCarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cartIcon, 1);
        sViewsWithIds.put(R.id.ivShopCar, 2);
        sViewsWithIds.put(R.id.num, 3);
        sViewsWithIds.put(R.id.payPrice, 4);
        sViewsWithIds.put(R.id.shopInfo, 5);
        sViewsWithIds.put(R.id.tBuy, 6);
    }
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutShopCar2Binding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the RelativeLayout root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private LayoutShopCar2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 37 is accepted, and any other id returns false. A value that is not a
        // NonNullClickListener throws ClassCastException at the cast.
        if (37 == variableId) {
            setViewModel((NonNullClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Reports the same id, 37, that setVariable matches.
        notifyPropertyChanged(37);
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
        // 0x3 covers bit 0 (view model set) and bit 1 (invalidateAll). For example, after
        // setViewModel alone dirtyFlags is 0x1, and 0x1 & 0x3 is non-zero, so both listeners are
        // reassigned.
        if ((dirtyFlags & 0x3L) != 0) {
            cartIcon.setOnClickListener(mViewModel);
            tBuy.setOnClickListener(mViewModel);
        }
    }
}
