/*
 * Binds a coupon package row: the coupon's amount, title, limit and pack count go into four text
 * views, with a unit string appended to the count. The setters mark dirty bits and request a
 * rebind. executeBindings rewrites the texts only for the coupon or full-rebind bits and attaches
 * the click listener only on a full rebind. Clicks come back through a ClickListener to onClick,
 * which hands the current coupon and position to the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.CouponEntity;

/**
 * Coupon row binding. Dirty bits: 1 coupon, 2 position, 4 listener, 8 full rebind. Only the limit
 * layout takes clicks.
 */
public class ItemCouponPackageBindingImpl extends ItemCouponPackageBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Every bit is set until the constructor's invalidateAll leaves only 8.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mCouponLayout;
    private final LinearLayout mLimitLayout;
    private final TextView titleView;
    private final TextView limitView;
    private final View.OnClickListener clickCallback;

    static {
        // These three views are not among the slots whose tags the constructor clears.
        sViewsWithIds.put(R.id.vc, 6);
        sViewsWithIds.put(R.id.price, 7);
        sViewsWithIds.put(R.id.tprice, 8);
    }

    public ItemCouponPackageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots. Slots 6, 7 and 8 come from the id table, and the rest are found by binding
        // tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false, so the caller can tell the variable is not this
        // layout's. A mistyped value throws ClassCastException at its cast.
        if (22 == variableId) {
            setCoupon((CouponEntity) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else if (5 == variableId) {
            setListener((OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ItemCouponPackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 3, 4, 7, 8 and 6, in that order, as amountView,
        // packNumView, price, tprice and vc. price, tprice and vc get no binding in this class.
        super(bindingComponent, root, 0
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[6]
        );
        // The tags of amountView (slot 3) and packNumView (slot 4) are cleared through the
        // superclass fields. Slots 0, 1, 2 and 5 are cleared as they are stored here.
        amountView.setTag(null);
        mCouponLayout = (LinearLayout) bindings[0];
        mCouponLayout.setTag(null);
        mLimitLayout = (LinearLayout) bindings[1];
        mLimitLayout.setTag(null);
        titleView = (TextView) bindings[2];
        titleView.setTag(null);
        limitView = (TextView) bindings[5];
        limitView.setTag(null);
        packNumView.setTag(null);
        setRootTag(root);
        // Source id 1 comes back to onClick as variableType and is not checked there.
        clickCallback = new ClickListener(this, 1);
        // Sets bit 8, so the first bind fills the texts and attaches the click listener.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setCoupon(CouponEntity Coupon) {
        coupon = Coupon;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        // Bit 1 makes the next bind recompute all four texts.
        super.requestRebind();
    }

    public void setListener(OnItemClickListener Listener) {
        listener = Listener;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        // Bit 4 alone does not change any view, because onClick reads the listener field directly.
        super.requestRebind();
    }

    public void setPosition(Integer Position) {
        position = Position;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // A single read of the field gives one consistent coupon for the whole bind.
        CouponEntity Coupon = coupon;
        String CouponAmount_text = null;
        String CouponTitle = null;
        String CouponPack_numText = null;
        String CouponLimit = null;
        // The original flags are kept because the mask below overwrites dirtyFlags, and the
        // listener step needs bit 8. For example, flags 8 give 8 & 9 = 8, so the texts are set,
        // and 8 & 8 = 8, so the listener is attached. Flags 1 update only the texts.
        long dirtyFlagsCopy = dirtyFlags;
        // 9 = 1 | 8, so the text is recomputed when the coupon changes or on a full rebind.
        // Position or listener changes alone (flags 2, 4 or 6) skip it.
        dirtyFlags &= 9;
        if (dirtyFlags != 0) {
            // With no coupon, the amount, title and limit stay null, which clears those views.
            if (Coupon != null) {
                CouponAmount_text = Coupon.getAmount_text();
                CouponTitle = Coupon.getTitle();
                CouponPack_numText = Coupon.getPack_num();
                // The limit text comes from getLimit, not from a separate formatted field.
                CouponLimit = Coupon.getLimit();
            }

            // A string resource is appended to the pack number. For example, "3" becomes "3"
            // followed by that text.
            if (CouponPack_numText != null) {
                // The resource string is looked up at bind time through the view's resources.
                CouponPack_numText += packNumView.getResources().getString(R.string.unit_pack);
            }
        }
        // The same mask guards the writes, so the views are touched only when the values above
        // were recomputed.
        if (dirtyFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(amountView, CouponAmount_text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, CouponTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(limitView, CouponLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(packNumView, CouponPack_numText);
        }
        // The listener is attached once per full rebind.
        if ((dirtyFlagsCopy & 8) != 0) {
            mLimitLayout.setOnClickListener(clickCallback);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which alone triggers both the text update and the
            // listener attachment.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int variableType, View view) {
         {

            // The values are read at click time, so a new coupon, position or listener takes
            // effect without a rebind. The position is passed without safeUnbox.
            CouponEntity Coupon = coupon;
            Integer Position = position;
            OnItemClickListener Listener = listener;

            // A null listener makes the click a no-op.
            boolean PresenterInputListenerListNull = Listener != null;
            if (PresenterInputListenerListNull) {
                Listener.onItemClick(view, Coupon, Position);
            }
        }
    }
}
