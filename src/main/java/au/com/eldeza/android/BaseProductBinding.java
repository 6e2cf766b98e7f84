/*
 * Declares the twenty views of a product screen and one presenter variable, a NonNullClickListener
 * set through an abstract setter. Every view is fixed once in the constructor. The presenter is
 * held in a protected field for the subclass, and no getter exposes it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.RectImageView;

/**
 * Views and variables of the layout that ProductBinding binds; the subclass sets the variables.
 */
public abstract class BaseProductBinding extends ViewDataBinding {
  public final LinearLayout advContainer;
  public final TextView bCoin;
  public final LinearLayout boundLayout1;
  /**
   * iv is typed RectImageView rather than plain ImageView, so callers can use that widget's own
   * methods without a cast.
   */
  public final RectImageView iv;
  public final ImageView languageImage;
  public final ImageView boundImage3;
  public final LinearLayout boundLayout6;
  public final RelativeLayout boundLayout10;
  public final RelativeLayout rClickVideo;
  public final LinearLayout boundLayout14;
  public final LinearLayout boundLayout13;
  public final RelativeLayout boundLayout9;
  public final RelativeLayout boundLayout11;
  public final RelativeLayout rVip;
  public final RelativeLayout boundLayout8;
  public final TextView tInfo;
  public final TextView tLevel;
  public final TextView tNickname;
  public final TextView wallet;
  public final LinearLayout boundLayout5;

  /**
   * Typed NonNullClickListener, unlike the View.OnClickListener variables of AddressAddBinding,
   * BitconBinding and BusinessSearchResultBinding.
   */
  protected NonNullClickListener presenter;

  /**
   * Each argument after _localFieldCount is stored in the same-named field. Six arguments are
   * LinearLayouts and six are RelativeLayouts, so passing two of the same type in the wrong order
   * compiles without error.
   */
  protected BaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout advContainer, TextView bCoin, LinearLayout boundLayout1, RectImageView iv, ImageView languageImage, ImageView boundImage3, LinearLayout boundLayout6, RelativeLayout boundLayout10, RelativeLayout rClickVideo, LinearLayout boundLayout14, LinearLayout boundLayout13, RelativeLayout boundLayout9, RelativeLayout boundLayout11, RelativeLayout rVip, RelativeLayout boundLayout8, TextView tInfo, TextView tLevel, TextView tNickname, TextView wallet, LinearLayout boundLayout5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advContainer = advContainer;
    this.bCoin = bCoin;
    this.boundLayout1 = boundLayout1;
    this.iv = iv;
    this.languageImage = languageImage;
    this.boundImage3 = boundImage3;
    this.boundLayout6 = boundLayout6;
    this.boundLayout10 = boundLayout10;
    this.rClickVideo = rClickVideo;
    this.boundLayout14 = boundLayout14;
    this.boundLayout13 = boundLayout13;
    this.boundLayout9 = boundLayout9;
    this.boundLayout11 = boundLayout11;
    this.rVip = rVip;
    this.boundLayout8 = boundLayout8;
    this.tInfo = tInfo;
    this.tLevel = tLevel;
    this.tNickname = tNickname;
    this.wallet = wallet;
    this.boundLayout5 = boundLayout5;
  }

  public abstract void setPresenter(NonNullClickListener presenter);
}
