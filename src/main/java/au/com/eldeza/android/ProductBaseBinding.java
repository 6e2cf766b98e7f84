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
  public final ShopCarBinding toolbarLayout;

  public final SeBanner banner;

  public final LinearLayout headerLayout;

  public final LinearLayout footerLayout;

  public final TextView titleView;

  public final ImageView backImage;

  public final ImageView shareImage;

  public final ImageView favoriteImage;

  public final ImageView closeImage;

  public final LinearLayout actionLayout;

  public final RecyclerView recyclerView;

  public final ImageView logoImage;

  public final RoundedImageView avatarImage;

  public final ImageView badgeImage;

  public final RelativeLayout infoLayout;

  public final TextView subtitleView;

  public final LinearLayout detailLayout;

  public final RelativeLayout priceLayout;

  public final TextView priceView;

  public final RecyclerView firstList;

  public final RecyclerView secondList;

  public final RelativeLayout bottomLayout;

  public final TextView totalView;

  public final TextView summaryView;

  public final RelativeLayout reviewLayout;

  public final TextView reviewTitle;

  public final TextView reviewText;

  public final TextView ratingView;

  public final TextView countView;

  public final TextView dateView;

  public final View divider;

  public final View separator;

  public final FrameLayout webContainer;

  public final WebView webView;

  public final LinearLayout footerContainer;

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
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarLayout = toolbarLayout;
    setContainedBinding(this.toolbarLayout);
    this.banner = banner;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.titleView = titleView;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.favoriteImage = favoriteImage;
    this.closeImage = closeImage;
    this.actionLayout = actionLayout;
    this.recyclerView = recyclerView;
    this.logoImage = logoImage;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.infoLayout = infoLayout;
    this.subtitleView = subtitleView;
    this.detailLayout = detailLayout;
    this.priceLayout = priceLayout;
    this.priceView = priceView;
    this.firstList = firstList;
    this.secondList = secondList;
    this.bottomLayout = bottomLayout;
    this.totalView = totalView;
    this.summaryView = summaryView;
    this.reviewLayout = reviewLayout;
    this.reviewTitle = reviewTitle;
    this.reviewText = reviewText;
    this.ratingView = ratingView;
    this.countView = countView;
    this.dateView = dateView;
    this.divider = divider;
    this.separator = separator;
    this.webContainer = webContainer;
    this.webView = webView;
    this.footerContainer = footerContainer;
  }

  public abstract void setViewModel(NonNullClickListener viewModel);
}
