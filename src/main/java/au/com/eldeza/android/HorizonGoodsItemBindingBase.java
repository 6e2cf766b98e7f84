/*
 * Holds typed references to the nine views of a goods row and declares setters for the row's goods
 * entity, count and click handler, so callers can fill a row without knowing which concrete
 * binding they hold. A subclass maps the layout, passes the views into the constructor and
 * implements the three setters. The protected fields keep the last values those setters were
 * given.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.GoodsEntity;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

/**
 * Views and variables of the layout that HorizonGoodsItemBinding binds; the subclass sets the variables.
 */
public abstract class HorizonGoodsItemBindingBase extends ViewDataBinding {
  public final FlowHorizonLinearLayout flexLayout;
  public final ImageView imgSelectGoods;
  public final FrameLayout ivLayout;
  public final ImageView ivStore;
  public final TextView price;
  public final LinearLayout shopLayout;
  public final TextView tName;
  public final TextView actionText;
  public final TextView trmb;

  /**
   * These keep the last values passed to the setters. The base class itself never reads them, so
   * any use of them lies in the subclass.
   */
  protected GoodsEntity goods;
  protected Integer count;
  protected OnItemClickListener clickHandler;

  /**
   * Each view reference is final and taken from these arguments once. The subclass must therefore
   * have found every view before it calls this constructor.
   */
  protected HorizonGoodsItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FlowHorizonLinearLayout flexLayout, ImageView imgSelectGoods, FrameLayout ivLayout, ImageView ivStore, TextView price, LinearLayout shopLayout, TextView tName, TextView actionText, TextView trmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flexLayout = flexLayout;
    this.imgSelectGoods = imgSelectGoods;
    this.ivLayout = ivLayout;
    this.ivStore = ivStore;
    this.price = price;
    this.shopLayout = shopLayout;
    this.tName = tName;
    this.actionText = actionText;
    this.trmb = trmb;
  }

  public abstract void setGoods(GoodsEntity goods);

  public abstract void setCount(Integer count);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
