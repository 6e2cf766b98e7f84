/*
 * Holds the pre-order goods row's views and one goods variable. A subclass implements setGoods to
 * fill that variable.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.ShopCarGoodsEntity;
import au.com.eldeza.android.widget.RectImageView;

/**
 * Views and variables of the layout that ShopCartItemBinding binds; the subclass sets the variables.
 */
public abstract class PreOrderGoodBinding extends ViewDataBinding {
  public final TextView skuTitleView;
  public final TextView titleView;
  public final RectImageView goodsImageView;
  public final TextView view;
  public final TextView numView;

  /**
   * Null until setGoods has run in a subclass.
   */
  protected ShopCarGoodsEntity mGoods;

  /**
   * Views are stored in argument order, so a caller passing them positionally must match this
   * sequence.
   */
  protected PreOrderGoodBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView skuTitleView, TextView titleView, RectImageView goodsImageView, TextView view, TextView numView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.skuTitleView = skuTitleView;
    this.titleView = titleView;
    this.goodsImageView = goodsImageView;
    this.view = view;
    this.numView = numView;
  }

  /**
   * Abstract, so the concrete binding decides how the goods reach the views.
   */
  public abstract void setGoods(ShopCarGoodsEntity mGoods);
}
