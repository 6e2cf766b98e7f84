/*
 * Data-binding holder for a product page. It stores a nested ShopCarBinding plus the banner,
 * images, text, lists and web view as final fields. The constructor takes its views by position,
 * and many field names differ from their parameter names, so the mapping has to be read one
 * assignment at a time. The view model is read through getViewModel and written only through the
 * abstract setViewModel, which a subclass implements.
 */
package au.com.eldeza.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.banner.SeBanner;

import com.google.android.material.appbar.AppBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public abstract class ProductBaseBinding extends ViewDataBinding {
  /**
   * A binding for an included layout and not a plain view. The constructor registers it as a
   * contained binding so that it takes part in this binding's updates.
   */
  public final ShopCarBinding LayoutShopCar;

  public final SeBanner banner;

  public final LinearLayout busTop;

  public final LinearLayout footerLayout;

  public final TextView goodName;

  public final ImageView backImage;

  public final ImageView shareImage;

  public final ImageView ivMain;

  public final ImageView closeImage;

  public final LinearLayout ivPlus2;

  public final RecyclerView ivRecycler;

  public final ImageView logoImage;

  public final RoundedImageView ivStore;

  public final ImageView badgeImage;

  public final RelativeLayout infoLayout;

  public final TextView oPrice;

  public final LinearLayout pLayout;

  public final RelativeLayout pLayout2;

  public final TextView price;

  public final RecyclerView recyclerComment;

  public final RecyclerView recyclerShop;

  public final RelativeLayout shopPreLayout;

  public final TextView slogan;

  public final TextView star;

  public final RelativeLayout moreLayout;

  public final TextView storeName;

  public final TextView tdes;

  public final TextView unit;

  public final TextView usCount;

  public final TextView usCount2;

  public final View vH;

  public final View vWline;

  public final FrameLayout webContainer;

  public final WebView webview;

  public final LinearLayout webviewLayout;

  /**
   * This class never assigns it, so getViewModel returns null until a subclass implementation of
   * setViewModel stores a value.
   */
  protected NonNullClickListener mViewModel;

  protected ProductBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShopCarBinding toolbarLayout, AppBarLayout appBarLayout, SeBanner banner,
      LinearLayout headerLayout, LinearLayout footerLayout, RelativeLayout titleBarLayout,
      TextView titleView, RelativeLayout actionBarLayout, ImageView backImage, ImageView shareImage,
      ImageView favoriteImage, ImageView closeImage, LinearLayout actionLayout,
      RecyclerView recyclerView, ImageView logoImage, RoundedImageView avatarImage,
      ImageView badgeImage, ImageView moreImage, RelativeLayout infoLayout,
      NestedScrollView scrollView, TextView subtitleView, LinearLayout detailLayout,
      RelativeLayout priceLayout, TextView priceView, RecyclerView firstList,
      RecyclerView secondList, RelativeLayout listLayout, NestedScrollView contentScrollView,
      RelativeLayout bottomLayout, TextView totalView, TextView summaryView,
      RelativeLayout reviewLayout, TextView reviewTitle, TextView reviewSubtitle,
      TextView reviewText, TextView reviewLabel, TextView ratingLabel, TextView ratingView,
      TextView countView, TextView dateView, View divider, View separator,
      FrameLayout webContainer, WebView webView, LinearLayout footerContainer) {
    // The superclass must be set up before any contained binding is registered.
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutShopCar = toolbarLayout;
    // Must come after the field assignment, because registering a null binding would leave the
    // included layout out of this binding's updates.
    setContainedBinding(this.LayoutShopCar);
    this.banner = banner;
    this.busTop = headerLayout;
    this.footerLayout = footerLayout;
    // Assignments follow the parameter order, not the names. For example, goodName receives
    // titleView, oPrice receives subtitleView and ivMain receives favoriteImage, so a caller must
    // pass views in exactly this sequence.
    this.goodName = titleView;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.ivMain = favoriteImage;
    this.closeImage = closeImage;
    this.ivPlus2 = actionLayout;
    this.ivRecycler = recyclerView;
    this.logoImage = logoImage;
    this.ivStore = avatarImage;
    this.badgeImage = badgeImage;
    this.infoLayout = infoLayout;
    this.oPrice = subtitleView;
    this.pLayout = detailLayout;
    this.pLayout2 = priceLayout;
    this.price = priceView;
    // The two RecyclerViews are firstList and secondList in that order. Swapping them at a call
    // site would silently send comment and shop data to the wrong list.
    this.recyclerComment = firstList;
    this.recyclerShop = secondList;
    this.shopPreLayout = bottomLayout;
    this.slogan = totalView;
    this.star = summaryView;
    this.moreLayout = reviewLayout;
    this.storeName = reviewTitle;
    this.tdes = reviewText;
    this.unit = ratingView;
    this.usCount = countView;
    this.usCount2 = dateView;
    this.vH = divider;
    this.vWline = separator;
    this.webContainer = webContainer;
    this.webview = webView;
    this.webviewLayout = footerContainer;
  }

  /**
   * Returns the stored view model without copying it, so callers see any later change a subclass
   * makes to mViewModel.
   */
  public NonNullClickListener getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(NonNullClickListener viewModel);
}
