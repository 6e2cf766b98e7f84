/*
 * Exposes four views of a coupon item as public final fields and holds three variables, the
 * CouponEntity, a count and a click handler, in protected fields that have no getter here and are
 * set through abstract setters a subclass implements.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.CouponEntity;

/**
 * Views and variables of the layout that CouponItemBinding binds; the subclass sets the variables.
 */
public abstract class CouponItemBindingBase extends ViewDataBinding {
  public final TextView couponOp;
  public final TextView expireText;
  public final TextView amountText;
  public final View vLine2;

  protected CouponEntity coupon;
  /**
   * Boxed Integer, so the count can be null as well as a number.
   */
  protected Integer count;
  protected OnItemClickListener clickHandler;

  protected CouponItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView couponOp, TextView expireText, TextView amountText, View vLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.couponOp = couponOp;
    this.expireText = expireText;
    this.amountText = amountText;
    this.vLine2 = vLine2;
  }

  public abstract void setCoupon(CouponEntity coupon);

  public abstract void setCount(Integer count);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
