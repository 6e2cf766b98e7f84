package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract base for a generated view binding: a concrete subclass supplies the views from the
 * inflated layout and implements setModel to push the model into them.
 */
public abstract class ProductDetailBinding2 extends ViewDataBinding {
  public final RelativeLayout bannerLayout;

  public final LinearLayout bottomBar;

  public final TextView cartCountText;

  public final RelativeLayout priceLayout;

  public final RelativeLayout detailLayout;

  public final RelativeLayout footerLayout;

  public final RelativeLayout toolbarLayout;

  public final RelativeLayout summaryLayout;

  public final View divider;

  public final ImageView checkImage;

  public final ImageView closeImage;

  public final ImageView shareImage;

  public final TextView cartTotalText;

  public final TextView couponText;

  public final RelativeLayout promoLayout;

  public final ImageView backImage;

  public final ImageView arrowImage;

  public final ImageView moreImage;

  public final ImageView menuImage;

  public final LinearLayout contentLayout;

  public final LinearLayout addToCartLayout;

  public final LayoutOrderPreExtraBinding itemAdapter;

  public final LinearLayout headerLayout;

  public final TextView wishlistText;

  public final RelativeLayout quantityLayout;

  public final RelativeLayout paymentLayout;

  public final TextView deliveryText;

  public final TextView stockText;

  public final RelativeLayout remarkLayout;

  public final TextView remarkText;

  public final TextView statusText;

  public final RecyclerView itemList;

  public final RecyclerView recommendList;

  public final LinearLayout reviewsLayout;

  public final TextView nameText;

  public final TextView priceText;

  public final TextView quantityText;

  public final TextView discountText;

  public final TextView deliveryFeeText;

  public final TextView subtotalText;

  public final TextView totalText;

  public final TextView noteText;

  public final TextView timeText;

  public final TextView addressText;

  public final TextView phoneText;

  public final TextView contactText;

  public final TextView orderNumberText;

  public final TextView createTimeText;

  public final LinearLayout infoLayout;

  public final TextView buyNowText;

  public final TextView wishlistCountText;

  public final LinearLayout buyNowLayout;

  public final LinearLayout wishlistLayout;

  public final TextView ratingText;

  public final LinearLayout ratingLayout;

  /**
   * Holds the value last passed to setModel; protected so the concrete subclass can read it when
   * it binds.
   */
  protected NonNullClickListener model;

  /**
   * Views are passed by position and many share a type, so swapping two TextView arguments still
   * compiles but wires the wrong view; keep the order in step with the caller. Only some of the
   * views passed in are kept as fields.
   */
  protected ProductDetailBinding2(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout bannerLayout, LinearLayout bottomBar, TextView cartCountText,
      RelativeLayout priceLayout, RelativeLayout detailLayout, RelativeLayout footerLayout,
      RelativeLayout toolbarLayout, RelativeLayout summaryLayout, View divider,
      ImageView checkImage, ImageView closeImage, ImageView shareImage,
      TextView cartTotalText, TextView couponText, RelativeLayout promoLayout,
      ImageView backImage, ImageView arrowImage, ImageView moreImage, ImageView menuImage,
      LinearLayout contentLayout, LinearLayout addToCartLayout,
      LayoutOrderPreExtraBinding itemAdapter, LinearLayout headerLayout, TextView wishlistText,
      RelativeLayout quantityLayout, RelativeLayout paymentLayout, TextView deliveryText,
      Switch availableSwitch, TextView stockText, RelativeLayout remarkLayout,
      TextView remarkText, TextView statusText, RecyclerView itemList,
      RecyclerView recommendList, LinearLayout reviewsLayout, TextView nameText,
      TextView priceText, TextView quantityText, TextView discountText,
      TextView deliveryFeeText, TextView subtotalText, TextView totalText, TextView noteText,
      TextView timeText, TextView addressText, TextView phoneText, TextView contactText,
      TextView hintText, TextView orderNumberText, TextView createTimeText,
      LinearLayout infoLayout, TextView labelText, TextView buyNowText,
      TextView wishlistCountText, LinearLayout buyNowLayout, LinearLayout wishlistLayout,
      TextView ratingText, LinearLayout ratingLayout, View topLine, View bottomLine) {
    // localFieldCount tells the base class how many observable fields the subclass tracks for
    // change notification.
    super(bindingComponent, root, localFieldCount);
    // Every field is final and set once here, so callers use these views directly and never look
    // them up by id.
    this.bannerLayout = bannerLayout;
    this.bottomBar = bottomBar;
    this.cartCountText = cartCountText;
    this.priceLayout = priceLayout;
    this.detailLayout = detailLayout;
    this.footerLayout = footerLayout;
    this.toolbarLayout = toolbarLayout;
    this.summaryLayout = summaryLayout;
    this.divider = divider;
    this.checkImage = checkImage;
    this.closeImage = closeImage;
    this.shareImage = shareImage;
    this.cartTotalText = cartTotalText;
    this.couponText = couponText;
    this.promoLayout = promoLayout;
    this.backImage = backImage;
    this.arrowImage = arrowImage;
    this.moreImage = moreImage;
    this.menuImage = menuImage;
    this.contentLayout = contentLayout;
    this.addToCartLayout = addToCartLayout;
    this.itemAdapter = itemAdapter;
    // Registers the included binding as contained by this one, so it is driven from this binding's
    // pending-binding pass rather than on its own.
    setContainedBinding(itemAdapter);
    this.headerLayout = headerLayout;
    this.wishlistText = wishlistText;
    this.quantityLayout = quantityLayout;
    this.paymentLayout = paymentLayout;
    this.deliveryText = deliveryText;
    this.stockText = stockText;
    this.remarkLayout = remarkLayout;
    this.remarkText = remarkText;
    this.statusText = statusText;
    this.itemList = itemList;
    this.recommendList = recommendList;
    this.reviewsLayout = reviewsLayout;
    this.nameText = nameText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.discountText = discountText;
    this.deliveryFeeText = deliveryFeeText;
    this.subtotalText = subtotalText;
    this.totalText = totalText;
    this.noteText = noteText;
    this.timeText = timeText;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.contactText = contactText;
    this.orderNumberText = orderNumberText;
    this.createTimeText = createTimeText;
    this.infoLayout = infoLayout;
    this.buyNowText = buyNowText;
    this.wishlistCountText = wishlistCountText;
    this.buyNowLayout = buyNowLayout;
    this.wishlistLayout = wishlistLayout;
    this.ratingText = ratingText;
    this.ratingLayout = ratingLayout;
  }

  /**
   * The concrete subclass stores the listener and schedules a rebind; there is no base
   * implementation.
   */
  public abstract void setModel(NonNullClickListener model);
}
