/*
 * Holds the coupon package row's views (amount, pack count, price, original price and a plain
 * view) and its coupon, listener and position variables. The subclass passes the views in by
 * constructor position and implements the three setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.CouponEntity;

/**
 * Views and variables of the layout that ItemCouponPackageBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemCouponPackageBinding extends ViewDataBinding {
  public final TextView amountView;
  public final TextView packNumView;
  public final TextView price;
  public final TextView tprice;
  public final View vc;

  /**
   * These are shared with the subclass, whose setters write them and whose executeBindings and
   * onClick read them.
   */
  protected CouponEntity coupon;
  protected OnItemClickListener listener;
  protected Integer position;

  protected ItemCouponPackageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView amountView, TextView packNumView, TextView price, TextView tprice, View vc) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountView = amountView;
    this.packNumView = packNumView;
    this.price = price;
    this.tprice = tprice;
    this.vc = vc;
  }

  public abstract void setCoupon(CouponEntity coupon);

  public abstract void setListener(OnItemClickListener listener);

  public abstract void setPosition(Integer position);
}
