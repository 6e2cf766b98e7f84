/*
 * Holds the coupon-area layout's views (a background view, a tag flow layout and seven text views)
 * and the three bound variables, and leaves the setters to the subclass. The subclass passes the
 * views in by constructor position, so that order and the field types must stay matched.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of layout/item_coupon_area, shared by its users; ItemCouponAreaBindingImpl binds them.
 */
public abstract class ItemCouponAreaBinding extends ViewDataBinding {
    /**
     * couponBg is a plain View and tagsLayout a FlowTagLayout, and the subclass casts must match
     * these types.
     */
    public final View couponBg;
    public final TextView lastNum;
    public final TextView t1;
    public final TextView tLimit;
    public final TextView tType;
    public final FlowTagLayout tagsLayout;
    public final TextView toprice;
    public final TextView tprice;
    public final TextView tvStoreStar;
    /**
     * These are shared with the subclass, whose setters write them and whose onClick reads them.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemCouponAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, View couponBg, TextView lastNum, TextView t1, TextView tLimit, TextView tType, FlowTagLayout tagsLayout, TextView toprice, TextView tprice, TextView tvStoreStar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.couponBg = couponBg;
        this.lastNum = lastNum;
        this.t1 = t1;
        this.tLimit = tLimit;
        this.tType = tType;
        this.tagsLayout = tagsLayout;
        this.toprice = toprice;
        this.tprice = tprice;
        this.tvStoreStar = tvStoreStar;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
