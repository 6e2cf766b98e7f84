/*
 * Exposes the views of an order row as final fields fixed by the constructor: a store header, a
 * goods layout, price and cut-price text, pickup-status labels and images. Position, entity and
 * click listener are declared only as abstract setters, so a subclass decides how each is stored
 * and shown.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OrderBusinessEntity;
import au.com.eldeza.android.widget.RectImageView;

/**
 * Views and variables of the layout that OrderBusinessBinding binds; the subclass sets the variables.
 */
public abstract class OrderBusinessBindingBase extends ViewDataBinding {
  /**
   * Each view field is assigned once in the constructor, so it can be read at any time after
   * construction but never replaced.
   */
  public final RelativeLayout cutLayout;
  public final TextView imgOrderLinked;
  public final TextView rlOrderAddressPickupAvailable;
  public final RelativeLayout cutPriceLayout;
  public final TextView rlOrderAddressPickupUnavailable;
  public final TextView rlOrderAddressPickupUnderChanges;
  public final LinearLayout goodsLayout;
  public final TextView goodsPirceInfo;
  public final TextView goodsPrice;
  public final ImageView i;
  public final ImageView i3;
  public final ImageView i4;
  public final RectImageView roundedOrder;
  public final RelativeLayout storeLayout;
  public final TextView txtOrderName;
  public final TextView cutPrice;
  public final TextView cutPrice2;
  public final TextView cutleryInfo;
  public final TextView extraInfo;

  /**
   * All three are null after construction, because the constructor never assigns them.
   */
  protected Integer mPosition;
  protected OrderBusinessEntity mEntity;
  protected OnItemClickListener mListener;

  /**
   * The views are matched by argument position. Swapping two neighbours of the same type, such as
   * two TextViews, still compiles but binds the wrong view to the field.
   */
  protected OrderBusinessBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout cutLayout, TextView imgOrderLinked, TextView rlOrderAddressPickupAvailable, RelativeLayout cutPriceLayout, TextView rlOrderAddressPickupUnavailable, TextView rlOrderAddressPickupUnderChanges, LinearLayout goodsLayout, TextView goodsPirceInfo, TextView goodsPrice, ImageView i, ImageView i3, ImageView i4, RectImageView roundedOrder, RelativeLayout storeLayout, TextView txtOrderName, TextView cutPrice, TextView cutPrice2, TextView cutleryInfo, TextView extraInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cutLayout = cutLayout;
    this.imgOrderLinked = imgOrderLinked;
    this.rlOrderAddressPickupAvailable = rlOrderAddressPickupAvailable;
    this.cutPriceLayout = cutPriceLayout;
    this.rlOrderAddressPickupUnavailable = rlOrderAddressPickupUnavailable;
    this.rlOrderAddressPickupUnderChanges = rlOrderAddressPickupUnderChanges;
    this.goodsLayout = goodsLayout;
    this.goodsPirceInfo = goodsPirceInfo;
    this.goodsPrice = goodsPrice;
    this.i = i;
    this.i3 = i3;
    this.i4 = i4;
    this.roundedOrder = roundedOrder;
    this.storeLayout = storeLayout;
    this.txtOrderName = txtOrderName;
    this.cutPrice = cutPrice;
    this.cutPrice2 = cutPrice2;
    this.cutleryInfo = cutleryInfo;
    this.extraInfo = extraInfo;
  }

  /**
   * Takes Integer rather than int, so a null position is accepted.
   */
  public abstract void setPosition(Integer mPosition);

  public abstract void setEntity(OrderBusinessEntity mEntity);

  public abstract void setListener(OnItemClickListener mListener);
}
