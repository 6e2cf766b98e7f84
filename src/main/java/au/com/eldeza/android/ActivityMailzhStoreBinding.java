/*
 * Declares the view fields and the click-handler variable of a store screen layout, and leaves the
 * binding logic to a subclass. A concrete subclass resolves the views from the inflated layout and
 * passes them to the protected constructor, which stores each one in the same-named public final
 * field. After construction those fields never change. The handler lives in the protected
 * mViewModel field, and setViewModel is the public way to replace it; the subclass decides when
 * views pick up the new handler.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.CustomCoordinatorLayout;
import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.MainViewPager;
import au.com.eldeza.android.widget.MarqueeTextView;
import au.com.eldeza.android.widget.RectImageView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of the layout that ClickBoundContentBinding binds; the subclass sets the variables.
 */
public abstract class ActivityMailzhStoreBinding extends ViewDataBinding {
  /**
   * Views of the layout, one per parameter of the constructor. Being final, each stays bound to
   * the view passed at construction for the life of the binding.
   */
  public final View LayoutShopCar;
  public final AppBarLayout barLayout;
  public final RecyclerView busCouponRecycler;
  public final LinearLayout busTop;
  public final TextView businessName;
  public final LinearLayout clearCart;
  public final LinearLayout contentTop;
  public final LinearLayout couponLayout;
  public final EditSearchView etSearch;
  public final LinearLayout informLayout;
  public final View ivAlpha;
  public final ImageView ivMore;
  public final RectImageView ivBusiness;
  public final ImageView ivBusinessBg;
  public final ImageView ivUp;
  public final ImageView ivSearchStore;
  public final ImageView clickView6;
  public final ImageView ivBack;
  public final MainViewPager mViewPager;
  public final NestedScrollView nestedBottom;
  public final FlexboxLayout promotion2Layout;
  public final FlexboxLayout promotionLayout;
  public final RecyclerView recyclerImg;
  public final RecyclerView recyclerShop;
  public final LinearLayout scoreLayout;
  public final RelativeLayout scrollContent;
  public final CustomCoordinatorLayout coordinator;
  public final LinearLayout searchLayout;
  public final RelativeLayout shopPreLayout;
  public final TextView sloganInfo;
  public final TabLayout tabLayout;
  public final LinearLayout tabLayoutLayout;
  public final RelativeLayout topLayout;
  public final MarqueeTextView tvInform;
  public final TextView tvScore;
  public final TextView tvSlogan;
  public final TextView tvTitle;
  public final TextView txtLeft;
  public final FrameLayout shopPreCloseBtn;

  /**
   * Handler for the subclass to apply to clickable views. It is null by default until setViewModel
   * or the subclass assigns it.
   */
  protected NonNullClickListener mViewModel;

  /**
   * Takes the views in the same order the fields are declared. Many parameters share a type
   * (LinearLayout, TextView, ImageView), so a subclass that swaps two same-typed arguments still
   * compiles but binds the wrong views.
   */
  protected ActivityMailzhStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, View LayoutShopCar, AppBarLayout barLayout, RecyclerView busCouponRecycler, LinearLayout busTop, TextView businessName, LinearLayout clearCart, LinearLayout contentTop, LinearLayout couponLayout, EditSearchView etSearch, LinearLayout informLayout, View ivAlpha, ImageView ivMore, RectImageView ivBusiness, ImageView ivBusinessBg, ImageView ivUp, ImageView ivSearchStore, ImageView clickView6, ImageView ivBack, MainViewPager mViewPager, NestedScrollView nestedBottom, FlexboxLayout promotion2Layout, FlexboxLayout promotionLayout, RecyclerView recyclerImg, RecyclerView recyclerShop, LinearLayout scoreLayout, RelativeLayout scrollContent, CustomCoordinatorLayout coordinator, LinearLayout searchLayout, RelativeLayout shopPreLayout, TextView sloganInfo, TabLayout tabLayout, LinearLayout tabLayoutLayout, RelativeLayout topLayout, MarqueeTextView tvInform, TextView tvScore, TextView tvSlogan, TextView tvTitle, TextView txtLeft, FrameLayout shopPreCloseBtn) {
    // ViewDataBinding sizes its observed-field tracking from _localFieldCount. No null checks are
    // made on the views stored below.
    super(_bindingComponent, _root, _localFieldCount);
    this.LayoutShopCar = LayoutShopCar;
    this.barLayout = barLayout;
    this.busCouponRecycler = busCouponRecycler;
    this.busTop = busTop;
    this.businessName = businessName;
    this.clearCart = clearCart;
    this.contentTop = contentTop;
    this.couponLayout = couponLayout;
    this.etSearch = etSearch;
    this.informLayout = informLayout;
    this.ivAlpha = ivAlpha;
    this.ivMore = ivMore;
    this.ivBusiness = ivBusiness;
    this.ivBusinessBg = ivBusinessBg;
    this.ivUp = ivUp;
    this.ivSearchStore = ivSearchStore;
    this.clickView6 = clickView6;
    this.ivBack = ivBack;
    this.mViewPager = mViewPager;
    this.nestedBottom = nestedBottom;
    this.promotion2Layout = promotion2Layout;
    this.promotionLayout = promotionLayout;
    this.recyclerImg = recyclerImg;
    this.recyclerShop = recyclerShop;
    this.scoreLayout = scoreLayout;
    this.scrollContent = scrollContent;
    this.coordinator = coordinator;
    this.searchLayout = searchLayout;
    this.shopPreLayout = shopPreLayout;
    this.sloganInfo = sloganInfo;
    this.tabLayout = tabLayout;
    this.tabLayoutLayout = tabLayoutLayout;
    this.topLayout = topLayout;
    this.tvInform = tvInform;
    this.tvScore = tvScore;
    this.tvSlogan = tvSlogan;
    this.tvTitle = tvTitle;
    this.txtLeft = txtLeft;
    this.shopPreCloseBtn = shopPreCloseBtn;
  }

  /**
   * Abstract, so each concrete layout binding decides which views receive the handler and when.
   */
  public abstract void setViewModel(NonNullClickListener mViewModel);
}
