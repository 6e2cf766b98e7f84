/*
 * Declares a commodity row's ten views and three variables: the Commodity, its position and a
 * click handler. The views are fixed in the constructor. The variables sit in protected fields
 * that the subclass setters write.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.Commodity;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of the layout that CommodityItemBinding binds; the subclass sets the variables.
 */
public abstract class BaseCommodityBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;
  public final ImageView iv;
  public final LinearLayout ivLayout;
  public final TextView oPrice;
  public final FrameLayout pShadowLayout;
  public final LinearLayout mainView;
  public final TextView tCurrency;
  public final FlowTagLayout tagsLayout;
  public final TextView tprice;
  public final TextView trmb;

  /**
   * No getters are declared, so these values are reachable only through protected access.
   */
  protected Commodity commodity;
  protected Integer position;
  protected OnItemClickListener clickHandler;

  /**
   * The ten view arguments after _localFieldCount are each copied to the field of the same name. A
   * caller that swaps two views of the same type, such as tprice and oPrice, gets no error.
   */
  protected BaseCommodityBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ImageView iv, LinearLayout ivLayout, TextView oPrice, FrameLayout pShadowLayout, LinearLayout mainView, TextView tCurrency, FlowTagLayout tagsLayout, TextView tprice, TextView trmb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.iv = iv;
    this.ivLayout = ivLayout;
    this.oPrice = oPrice;
    this.pShadowLayout = pShadowLayout;
    this.mainView = mainView;
    this.tCurrency = tCurrency;
    this.tagsLayout = tagsLayout;
    this.tprice = tprice;
    this.trmb = trmb;
  }

  public abstract void setCommodity(Commodity commodity);

  public abstract void setPosition(Integer position);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
