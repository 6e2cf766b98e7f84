/*
 * Abstract base for a goods row with 21 views, three of them clickable areas, plus the goods,
 * listener and position fields. ItemBusinessGoodsBindingImpl passes the views in from its bindings
 * array, implements the setters, and reads the three fields when any clickable area is tapped.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.GoodsEntity;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views and variables of the layout that ItemBusinessGoodsBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemBusinessGoodsBinding extends ViewDataBinding {
  public final RelativeLayout firstClickLayout;
  public final TextView desc;
  public final RelativeLayout secondClickLayout;
  public final RoundedImageView ivGoods;
  public final ImageView ivPlus;
  public final ImageView ivSub;
  public final TextView oPrice;
  public final TextView op;
  public final LinearLayout pLayout;
  public final RelativeLayout thirdClickLayout;
  public final LinearLayout priceLayout;
  public final TextView tCategory;
  public final TextView tCurrency;
  public final TextView tTags;
  public final TextView tdes;
  public final TextView tinfo;
  public final TextView view10;
  public final TextView tprice;
  public final TextView tvType;
  public final TextView usCount;
  public final TextView usCount2;

  /**
   * Set only through the subclass setters and read at click time, so a row rebound to new goods
   * reports the new item on the next tap.
   */
  protected GoodsEntity goods;
  protected OnItemClickListener listener;
  /**
   * May be null; the subclass hands it straight to the listener.
   */
  protected Integer position;

  /**
   * Parameter order must match the casts in ItemBusinessGoodsBindingImpl's constructor; a swapped
   * pair of same-typed views would bind silently to the wrong fields.
   */
  protected ItemBusinessGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout firstClickLayout, TextView desc, RelativeLayout secondClickLayout, RoundedImageView ivGoods, ImageView ivPlus, ImageView ivSub, TextView oPrice, TextView op, LinearLayout pLayout, RelativeLayout thirdClickLayout, LinearLayout priceLayout, TextView tCategory, TextView tCurrency, TextView tTags, TextView tdes, TextView tinfo, TextView view10, TextView tprice, TextView tvType, TextView usCount, TextView usCount2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstClickLayout = firstClickLayout;
    this.desc = desc;
    this.secondClickLayout = secondClickLayout;
    this.ivGoods = ivGoods;
    this.ivPlus = ivPlus;
    this.ivSub = ivSub;
    this.oPrice = oPrice;
    this.op = op;
    this.pLayout = pLayout;
    this.thirdClickLayout = thirdClickLayout;
    this.priceLayout = priceLayout;
    this.tCategory = tCategory;
    this.tCurrency = tCurrency;
    this.tTags = tTags;
    this.tdes = tdes;
    this.tinfo = tinfo;
    this.view10 = view10;
    this.tprice = tprice;
    this.tvType = tvType;
    this.usCount = usCount;
    this.usCount2 = usCount2;
  }

  /**
   * ItemBusinessGoodsBindingImpl's version stores the value, marks a dirty bit and requests a
   * rebind; goods changes no view.
   */
  public abstract void setGoods(GoodsEntity goods);

  public abstract void setListener(OnItemClickListener listener);

  public abstract void setPosition(Integer position);
}
