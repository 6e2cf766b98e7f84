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
  public final ImageView clickView2;
  public final RectImageView ivBusiness;
  public final ImageView ivBusinessBg;
  public final ImageView clickView5;
  public final ImageView clickView4;
  public final ImageView clickView6;
  public final ImageView clickView1;
  public final MainViewPager mViewPager;
  public final NestedScrollView nestedBottom;
  public final FlexboxLayout promotion2Layout;
  public final FlexboxLayout promotionLayout;
  public final RecyclerView recyclerImg;
  public final RecyclerView recyclerShop;
  public final LinearLayout scoreLayout;
  public final RelativeLayout scrollContent;
  public final CustomCoordinatorLayout scrollLayout;
  public final LinearLayout clickView3;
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
  public final FrameLayout vbg;

  protected NonNullClickListener mViewModel;

  protected ActivityMailzhStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, View LayoutShopCar, AppBarLayout barLayout, RecyclerView busCouponRecycler, LinearLayout busTop, TextView businessName, LinearLayout clearCart, LinearLayout contentTop, LinearLayout couponLayout, EditSearchView etSearch, LinearLayout informLayout, View ivAlpha, ImageView clickView2, RectImageView ivBusiness, ImageView ivBusinessBg, ImageView clickView5, ImageView clickView4, ImageView clickView6, ImageView clickView1, MainViewPager mViewPager, NestedScrollView nestedBottom, FlexboxLayout promotion2Layout, FlexboxLayout promotionLayout, RecyclerView recyclerImg, RecyclerView recyclerShop, LinearLayout scoreLayout, RelativeLayout scrollContent, CustomCoordinatorLayout scrollLayout, LinearLayout clickView3, RelativeLayout shopPreLayout, TextView sloganInfo, TabLayout tabLayout, LinearLayout tabLayoutLayout, RelativeLayout topLayout, MarqueeTextView tvInform, TextView tvScore, TextView tvSlogan, TextView tvTitle, TextView txtLeft, FrameLayout vbg) {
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
    this.clickView2 = clickView2;
    this.ivBusiness = ivBusiness;
    this.ivBusinessBg = ivBusinessBg;
    this.clickView5 = clickView5;
    this.clickView4 = clickView4;
    this.clickView6 = clickView6;
    this.clickView1 = clickView1;
    this.mViewPager = mViewPager;
    this.nestedBottom = nestedBottom;
    this.promotion2Layout = promotion2Layout;
    this.promotionLayout = promotionLayout;
    this.recyclerImg = recyclerImg;
    this.recyclerShop = recyclerShop;
    this.scoreLayout = scoreLayout;
    this.scrollContent = scrollContent;
    this.scrollLayout = scrollLayout;
    this.clickView3 = clickView3;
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
    this.vbg = vbg;
  }

  public abstract void setViewModel(NonNullClickListener mViewModel);
}
