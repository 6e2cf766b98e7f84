/*
 * Holds the eleven views of a goods row and three variables. GoodsItemBindingImpl casts the views
 * out of its bindings array into the constructor. It implements the setters, which store goods,
 * count and clickHandler and schedule a rebind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.GoodsEntity;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of the layout that GoodsItemBindingImpl binds; the subclass sets the variables.
 */
public abstract class GoodsItemBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;
  public final ImageView iv;
  public final ImageView actionImage;
  public final LinearLayout ivLayout;
  public final TextView oPrice;
  public final FrameLayout pShadowLayout;
  public final LinearLayout rootLayout;
  public final TextView tCurrency;
  public final FlowTagLayout tagsLayout;
  public final TextView tprice;
  public final TextView trmb;

  /**
   * These three are read by GoodsItemBindingImpl.onClick when a click happens, not when the
   * binding runs.
   */
  protected GoodsEntity goods;
  protected Integer count;
  protected OnItemClickListener clickHandler;

  /**
   * The views are positional. GoodsItemBindingImpl passes them in this order, and several share a
   * type, so a reordering here needs the same change there or the code compiles but binds the
   * wrong view.
   */
  protected GoodsItemBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ImageView iv, ImageView actionImage, LinearLayout ivLayout, TextView oPrice, FrameLayout pShadowLayout, LinearLayout rootLayout, TextView tCurrency, FlowTagLayout tagsLayout, TextView tprice, TextView trmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.iv = iv;
    this.actionImage = actionImage;
    this.ivLayout = ivLayout;
    this.oPrice = oPrice;
    this.pShadowLayout = pShadowLayout;
    this.rootLayout = rootLayout;
    this.tCurrency = tCurrency;
    this.tagsLayout = tagsLayout;
    this.tprice = tprice;
    this.trmb = trmb;
  }

  /**
   * In GoodsItemBindingImpl each setter also sets its own dirty bit and notifies a property
   * change.
   */
  public abstract void setGoods(GoodsEntity goods);

  public abstract void setCount(Integer count);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
