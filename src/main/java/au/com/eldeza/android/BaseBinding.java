package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of the layout that OrderSummaryBinding binds; the subclass sets the variables.
 */
public abstract class BaseBinding extends ViewDataBinding {
  public final TextView buttonBackText;
  public final ImageView buttonNext;
  public final LinearLayout buttonBack;
  public final TextView nextButtonFrame;
  public final LinearLayout priceContainer;
  public final LinearLayout infoLayout;
  public final ImageView boundImage1;
  public final ImageView userAddressChange;
  public final ImageView boundImage2;
  public final ImageView boundImage8;
  public final RelativeLayout backButtonFrame;
  public final LinearLayout userCardItems;
  public final LinearLayout buttonArea;
  public final TextView odersn;
  public final TextView boundText4;
  public final TextView boundText5;
  public final TextView boundText7;
  public final TextView boundText6;
  public final TextView boundText9;
  public final LinearLayout userAddressItems;
  public final TextView titleAddress;
  public final TextView titleImage;
  public final LinearLayout boundLayout10;
  public final RecyclerView buttonNextText;
  public final TextView userAddressTitle;
  public final LinearLayout userAddressText;
  public final TextView userAddressTitleEdit;
  public final TextView boundText3;
  public final RelativeLayout userAddressButton;
  public final TextView deliveryAddressText;
  public final TextView userBankText;
  public final TextView productList;
  public final TextView orderLayout;
  public final TextView titleLayout;
  public final TextView userCardText;
  public final TextView userCardContainer;
  public final TextView regPaymentText;
  public final TextView userAddressContainer;
  public final TextView userAddressHeader;
  public final TextView userAddressLayout;

  protected NonNullClickListener presenter;

  protected BaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView buttonBackText, ImageView buttonNext, LinearLayout buttonBack, TextView nextButtonFrame, LinearLayout priceContainer, LinearLayout infoLayout, ImageView boundImage1, ImageView userAddressChange, ImageView boundImage2, ImageView boundImage8, RelativeLayout backButtonFrame, LinearLayout userCardItems, LinearLayout buttonArea, TextView odersn, TextView boundText4, TextView boundText5, TextView boundText7, TextView boundText6, TextView boundText9, LinearLayout userAddressItems, TextView titleAddress, TextView titleImage, LinearLayout boundLayout10, RecyclerView buttonNextText, TextView userAddressTitle, LinearLayout userAddressText, TextView userAddressTitleEdit, TextView boundText3, RelativeLayout userAddressButton, TextView deliveryAddressText, TextView userBankText, TextView productList, TextView orderLayout, TextView titleLayout, TextView userCardText, TextView userCardContainer, TextView regPaymentText, TextView userAddressContainer, TextView userAddressHeader, TextView userAddressLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBackText = buttonBackText;
    this.buttonNext = buttonNext;
    this.buttonBack = buttonBack;
    this.nextButtonFrame = nextButtonFrame;
    this.priceContainer = priceContainer;
    this.infoLayout = infoLayout;
    this.boundImage1 = boundImage1;
    this.userAddressChange = userAddressChange;
    this.boundImage2 = boundImage2;
    this.boundImage8 = boundImage8;
    this.backButtonFrame = backButtonFrame;
    this.userCardItems = userCardItems;
    this.buttonArea = buttonArea;
    this.odersn = odersn;
    this.boundText4 = boundText4;
    this.boundText5 = boundText5;
    this.boundText7 = boundText7;
    this.boundText6 = boundText6;
    this.boundText9 = boundText9;
    this.userAddressItems = userAddressItems;
    this.titleAddress = titleAddress;
    this.titleImage = titleImage;
    this.boundLayout10 = boundLayout10;
    this.buttonNextText = buttonNextText;
    this.userAddressTitle = userAddressTitle;
    this.userAddressText = userAddressText;
    this.userAddressTitleEdit = userAddressTitleEdit;
    this.boundText3 = boundText3;
    this.userAddressButton = userAddressButton;
    this.deliveryAddressText = deliveryAddressText;
    this.userBankText = userBankText;
    this.productList = productList;
    this.orderLayout = orderLayout;
    this.titleLayout = titleLayout;
    this.userCardText = userCardText;
    this.userCardContainer = userCardContainer;
    this.regPaymentText = regPaymentText;
    this.userAddressContainer = userAddressContainer;
    this.userAddressHeader = userAddressHeader;
    this.userAddressLayout = userAddressLayout;
  }

  public abstract void setPresenter(NonNullClickListener presenter);
}
