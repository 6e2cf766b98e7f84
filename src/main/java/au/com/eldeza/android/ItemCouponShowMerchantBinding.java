/*
 * Declares the eight views of a merchant coupon row, plus the coupon, position and click handler
 * that the subclass's setters fill in. The subclass's click callback reads those three values. The
 * views are fixed at construction.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.CouponEntity;

/**
 * Views and variables of the layout that ItemCouponShowMerchantBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemCouponShowMerchantBinding extends ViewDataBinding {
  public final TextView couponOp;
  public final TextView lastNum;
  public final LinearLayout rCenter;
  public final TextView t1;
  public final TextView tLimit;
  public final TextView tType;
  public final TextView toprice;
  public final TextView tprice;

  /**
   * Read, together with position and clickHandler, when the row's root is clicked; no view shows
   * it.
   */
  protected CouponEntity coupon;
  protected Integer position;
  protected OnItemClickListener clickHandler;

  /**
   * The subclass passes 0 for _localFieldCount, since it observes no fields.
   */
  protected ItemCouponShowMerchantBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView couponOp, TextView lastNum, LinearLayout rCenter, TextView t1, TextView tLimit, TextView tType, TextView toprice, TextView tprice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponOp = couponOp;
    this.lastNum = lastNum;
    this.rCenter = rCenter;
    this.t1 = t1;
    this.tLimit = tLimit;
    this.tType = tType;
    this.toprice = toprice;
    this.tprice = tprice;
  }

  public abstract void setCoupon(CouponEntity coupon);

  public abstract void setPosition(Integer position);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
