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
  public final LinearLayout amountPreContainer;
  public final TextView amountAdditionContainer;
  public final LinearLayout boundLayout1;
  public final RectImageView boundImage2;
  public final ImageView boundImage4;
  public final ImageView boundImage3;
  public final LinearLayout boundLayout6;
  public final RelativeLayout boundLayout10;
  public final RelativeLayout boundLayout12;
  public final LinearLayout boundLayout14;
  public final LinearLayout boundLayout13;
  public final RelativeLayout boundLayout9;
  public final RelativeLayout boundLayout11;
  public final RelativeLayout boundLayout7;
  public final RelativeLayout boundLayout8;
  public final TextView amountStd;
  public final TextView amountStdF;
  public final TextView amountDesc;
  public final TextView amountStdPer;
  public final LinearLayout boundLayout5;

  protected NonNullClickListener presenter;

  protected BaseProductBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout amountPreContainer, TextView amountAdditionContainer, LinearLayout boundLayout1, RectImageView boundImage2, ImageView boundImage4, ImageView boundImage3, LinearLayout boundLayout6, RelativeLayout boundLayout10, RelativeLayout boundLayout12, LinearLayout boundLayout14, LinearLayout boundLayout13, RelativeLayout boundLayout9, RelativeLayout boundLayout11, RelativeLayout boundLayout7, RelativeLayout boundLayout8, TextView amountStd, TextView amountStdF, TextView amountDesc, TextView amountStdPer, LinearLayout boundLayout5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amountPreContainer = amountPreContainer;
    this.amountAdditionContainer = amountAdditionContainer;
    this.boundLayout1 = boundLayout1;
    this.boundImage2 = boundImage2;
    this.boundImage4 = boundImage4;
    this.boundImage3 = boundImage3;
    this.boundLayout6 = boundLayout6;
    this.boundLayout10 = boundLayout10;
    this.boundLayout12 = boundLayout12;
    this.boundLayout14 = boundLayout14;
    this.boundLayout13 = boundLayout13;
    this.boundLayout9 = boundLayout9;
    this.boundLayout11 = boundLayout11;
    this.boundLayout7 = boundLayout7;
    this.boundLayout8 = boundLayout8;
    this.amountStd = amountStd;
    this.amountStdF = amountStdF;
    this.amountDesc = amountDesc;
    this.amountStdPer = amountStdPer;
    this.boundLayout5 = boundLayout5;
  }

  public abstract void setPresenter(NonNullClickListener presenter);
}
