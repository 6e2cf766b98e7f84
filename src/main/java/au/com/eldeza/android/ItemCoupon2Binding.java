/*
 * Holds the eight text views of the coupon layout as public fields, along with the three bound
 * variables, and leaves the setters to the subclass. The subclass looks the views up and passes
 * them into the constructor in an order that must match the parameter list.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_coupon2, shared by its users; ItemCoupon2BindingImpl binds them.
 */
public abstract class ItemCoupon2Binding extends ViewDataBinding {
    public final TextView couponOp;
    public final TextView tAmount;
    public final TextView lastNum;
    public final TextView t1;
    public final TextView tLimit;
    public final TextView tType;
    public final TextView toprice;
    public final TextView tprice;
    /**
     * These are protected so the subclass's setters and click handler share the same item,
     * presenter and position.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemCoupon2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView couponOp, TextView tAmount, TextView lastNum, TextView t1, TextView tLimit, TextView tType, TextView toprice, TextView tprice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponOp = couponOp;
        this.tAmount = tAmount;
        this.lastNum = lastNum;
        this.t1 = t1;
        this.tLimit = tLimit;
        this.tType = tType;
        this.toprice = toprice;
        this.tprice = tprice;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
