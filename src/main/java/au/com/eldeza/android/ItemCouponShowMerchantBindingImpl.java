/*
 * Data binding for a coupon item. The setters store the coupon, position and click handler and
 * request a rebind. executeBindings writes no coupon data into the views and only attaches the
 * click listener on a full rebind. Clicks on the root layout reach onClick, which forwards the
 * stored coupon and position to the handler.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.CouponEntity;

/**
 * Uses the same dirty bits as the other item bindings: 0x1 coupon, 0x2 position, 0x4 handler and
 * 0x8 full rebind. All ones at start keeps hasPendingBindings() true until the first executeBindings().
 */
public class ItemCouponShowMerchantBindingImpl extends ItemCouponShowMerchantBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The eight listed ids fill slots 1 to 8 of the bindings array. Slot 0 is the root, and the 9
     * passed to mapBindings covers slots 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rCenter, 1);
        sViewsWithIds.put(R.id.t1, 2);
        sViewsWithIds.put(R.id.tLimit, 3);
        sViewsWithIds.put(R.id.tprice, 4);
        sViewsWithIds.put(R.id.toprice, 5);
        sViewsWithIds.put(R.id.tType, 6);
        sViewsWithIds.put(R.id.couponOp, 7);
        sViewsWithIds.put(R.id.lastNum, 8);
    }
    private final RelativeLayout mRoot;
    private final View.OnClickListener mClickCallback;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ItemCouponShowMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }
    private ItemCouponShowMerchantBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Source id 1 reaches onClick, which ignores it.
        mClickCallback = new ClickListener(this, 1);
        // Leaves the mask at 0x8, so the first pass attaches the listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment discards any pending setter bits, which is fine because executeBindings
            // tests only 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match those the setters pass to notifyPropertyChanged. A wrong type throws
        // ClassCastException, and other ids return false.
        if (22 == variableId) {
            setCoupon((CouponEntity) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setCoupon(CouponEntity Coupon) {
        this.coupon = Coupon;
        synchronized(this) {
            // This bit, like the other setter bits, is cleared by executeBindings without any view
            // being updated.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock keeps bits that are set meanwhile for the next pass.
            mDirtyFlags = 0;
        }
        // Example: setCoupon alone leaves 0x1, and 0x1 & 0x8 is zero, so this pass only clears the
        // mask.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mRoot.setOnClickListener(mClickCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The coupon, position and handler are read at click time. A null handler makes the click
        // do nothing.
        CouponEntity coupon = this.coupon;
        Integer position = this.position;
        OnItemClickListener clickHandler = this.clickHandler;

        boolean infoClickHandlerNotNull = (clickHandler) != (null);
        if (infoClickHandlerNotNull) {
                clickHandler.onItemClick(view, coupon, position);
        }
    }
}
