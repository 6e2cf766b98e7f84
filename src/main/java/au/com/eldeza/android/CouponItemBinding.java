/*
 * Binds a CouponEntity to a coupon row. Setters record which input changed as a bit in mDirtyFlags
 * and request a rebind, and executeBindings later reads and clears those bits to copy the coupon's
 * expire text, title, limit and amount text into four TextViews. Clicks on the row container reach
 * onClick through a ClickListener, and onClick forwards the clicked view, the current coupon and
 * the count to the OnItemClickListener. Bit 1 marks the coupon, 2 the count, 4 the handler and 8 a
 * full refresh; only bits 1 and 8 lead to view updates.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.CouponEntity;

public class CouponItemBinding extends CouponItemBindingBase implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener onClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps these view ids to slots 5 and 6 of the seven-slot array filled by mapBindings; the
        // constructor casts slot 5 to a TextView and slot 6 to a plain View.
        sViewsWithIds.put(R.id.couponOp, 5);
        sViewsWithIds.put(R.id.vLine2, 6);
    }

    private final LinearLayout container;
    private final TextView titleView;
    private final TextView limitView;

    public CouponItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private CouponItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[5]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
                , (View) bindings[6]
        );
        this.expireText.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.limitView = (TextView) bindings[4];
        this.limitView.setTag(null);
        this.amountText.setTag(null);
        setRootTag(root);
        // Source id 1 is passed back to onClick, which ignores it because the container is the
        // only clickable view.
        onClickListener = new ClickListener(this, 1);
        // Sets bit 8 so that the first executeBindings installs the click listener and fills every
        // text view.
        invalidateAll();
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
            // This assigns rather than ORs. Bit 8 alone already covers the coupon's views and the
            // listener, so dropping other pending bits loses no work.
            mDirtyFlags = 8;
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
        // Any id other than 22, 20 or 5 returns false; a value of the wrong type fails the cast
        // with a ClassCastException.
        if (22 == variableId) {
            setCoupon((CouponEntity) variable);
        }
        else if (20 == variableId) {
            setCount((Integer) variable);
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
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under the same lock the setters use, so a bit set after
            // this point survives until the next pass. Example: setCoupon then setCount leave 3; 3
            // & 9 is 1, so the texts update, but 3 & 8 is 0, so the listener is not set again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String amountLineExpire_text = null;
        CouponEntity coupon = this.coupon;
        String couponLimit = null;
        String amountAmount_text = null;
        String couponTitle = null;

        if ((dirtyFlags & 9) != 0) {

                // With a null coupon all four strings stay null, and null is what each text view
                // receives.
                if (coupon != null) {
                    amountLineExpire_text = coupon.getExpire_text();
                    couponLimit = coupon.getLimit();
                    amountAmount_text = coupon.getAmount_text();
                    couponTitle = coupon.getTitle();
                }
        }
        if ((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 9) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expireText, amountLineExpire_text);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, couponTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.limitView, couponLimit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amountText, amountAmount_text);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The fields are read at click time, so the handler receives the latest coupon and count
        // even though no rebind has run; with no handler the click is dropped.
        CouponEntity coupon = this.coupon;
        OnItemClickListener clickHandler = this.clickHandler;
        Integer count = this.count;

        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler != null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, coupon, count);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
