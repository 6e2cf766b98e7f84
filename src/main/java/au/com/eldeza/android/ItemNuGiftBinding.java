/*
 * Holds the five views of a coupon row, plus the coupon, index and listener that the subclass's
 * setters store and its click callback reads. The constructor only keeps the views it is given.
 * The subclass decides which binding slot goes to each parameter, so the parameter order need not
 * follow the slot order.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.CouponNuEntity;

/**
 * Views and variables of the layout that ItemNuGiftBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemNuGiftBinding extends ViewDataBinding {
  public final ImageView closeView;
  public final RelativeLayout btnCateChevron;
  public final TextView couponBorder;
  public final TextView priceDetailLl;
  public final TextView smallViewCl;

  /**
   * Protected so the subclass can read them when a click happens.
   */
  protected CouponNuEntity mCoupon;
  protected Integer mIndex;
  protected OnItemClickListener mListener;

  protected ItemNuGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView closeView, RelativeLayout btnCateChevron, TextView couponBorder, TextView priceDetailLl, TextView smallViewCl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeView = closeView;
    this.btnCateChevron = btnCateChevron;
    this.couponBorder = couponBorder;
    this.priceDetailLl = priceDetailLl;
    this.smallViewCl = smallViewCl;
  }

  public abstract void setCoupon(CouponNuEntity mCoupon);

  public abstract void setIndex(Integer mIndex);

  public abstract void setListener(OnItemClickListener mListener);
}
