/*
 * Holds typed references to the main page's views: a protected constructor receives every view
 * from a subclass, hands the binding component, root and observed-field count up to
 * ViewDataBinding, then stores the views in public final fields. The cart bar arrives as its own
 * ShopCarBinding and is registered as a contained binding before any plain view is assigned. The
 * NonNullClickListener model is not wired here; storing it and rebinding are left to subclasses
 * through the abstract setViewModel, so this class only fixes the shape of the binding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.CustomCoordinatorLayout;
import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.MainViewPager;
import au.com.eldeza.android.widget.MarqueeTextView;
import au.com.eldeza.android.widget.TitleRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Binding for the main page layout: a nested cart bar binding plus the header, list, tab, pager and
 * price views, exposed as final fields.
 */
public abstract class MainPageBinding extends ViewDataBinding {

    /**
     * Unlike every other field this holds a nested binding rather than a view, and it is the only
     * one passed to setContainedBinding.
     */
    public final ShopCarBinding LayoutShopCar;

    public final LinearLayout advLayout;

    public final LinearLayout busTop;

    public final TextView businessName;

    public final TextView c1;

    public final LinearLayout c1Layout;

    public final TextView c2;

    public final LinearLayout c2Layout;

    public final TextView rightText;

    public final ImageView rightIcon;

    public final LinearLayout couponLayout;


    public final RelativeLayout couponPreLayout;

    public final FrameLayout contentFrame;

    public final LinearLayout informLayout;


    public final ImageView backIcon;

    public final RoundedImageView ivBusiness;

    public final ImageView ivBusinessBg;

    public final ImageView favoriteIcon;

    public final ImageView ivSearchStore;

    public final ImageView menuIcon;

    public final ImageView ivUp;

    /**
     * Declared with the custom MainViewPager type, so callers get that class's own methods without
     * casting.
     */
    public final MainViewPager mViewPager;

    public final FlowTagLayout promotion2Layout;

    public final FlowTagLayout promotionLayout;

    public final RecyclerView recyclerCoupon;

    public final RecyclerView recyclerImg;

    /**
     * Typed as TitleRecyclerView rather than plain RecyclerView, unlike the other three lists; a
     * caller or subclass supplying it must keep that subtype.
     */
    public final TitleRecyclerView recyclerOpen;

    public final RecyclerView recyclerShop;

    /**
     * Despite the name, this is a CustomCoordinatorLayout, not a Toolbar; treat and cast it
     * accordingly.
     */
    public final CustomCoordinatorLayout toolbar;

    public final LinearLayout searchLayout;

    public final RelativeLayout shopPreLayout;

    public final TextView sloganInfo;

    public final TabLayout tabs;

    public final RelativeLayout topLayout;

    public final MarqueeTextView tvInform;

    public final TextView tvScore;

    public final TextView tvTitle;

    public final TextView tvClearProduct;

    public final FrameLayout emptyFrame;


    /**
     * Kept for subclasses; nothing in this class reads or writes it, so its value depends entirely
     * on the setViewModel implementation.
     */
    protected NonNullClickListener viewModel;

    /**
     * Arguments are positional, so a caller must match this list exactly; runs of same-typed
     * neighbours such as the RecyclerViews, LinearLayouts and TextViews would still compile if
     * swapped, silently binding the wrong view to a field.
     */
    protected MainPageBinding(Object bindingComponent, View root,
                              int localFieldCount, ShopCarBinding LayoutShopCar,
                              LinearLayout advLayout, AppBarLayout appBarLayout,
                              LinearLayout busTop, TextView businessName,
                              TextView c1, LinearLayout c1Layout,
                              TextView c2, LinearLayout c2Layout, TextView rightText,
                              ImageView rightIcon, LinearLayout spaceLayout,
                              LinearLayout couponLayout,
                              RelativeLayout couponPreLayout,
                              EditSearchView titleView, FrameLayout contentFrame,
                              LinearLayout informLayout, View bottomLine,
                              ImageView backIcon, RoundedImageView ivBusiness, ImageView ivBusinessBg,
                              ImageView favoriteIcon, ImageView ivSearchStore, ImageView menuIcon, ImageView ivUp,
                              MainViewPager mViewPager, FlowTagLayout promotion2Layout,
                              FlowTagLayout promotionLayout,
                              RecyclerView recyclerCoupon, RecyclerView recyclerImg, TitleRecyclerView recyclerOpen,
                              RecyclerView recyclerShop, RelativeLayout toolbarLayout,
                              CustomCoordinatorLayout toolbar, LinearLayout searchLayout,
                              RelativeLayout shopPreLayout, TextView sloganInfo, TabLayout tabs,
                              RelativeLayout topLayout, MarqueeTextView tvInform, TextView tvScore,
                              TextView tvTitle, TextView tvClearProduct, TextView hintText,
                              FrameLayout emptyFrame

    ) {
        // Must come first as Java requires; ViewDataBinding uses localFieldCount to size its table
        // of observed local fields, so it has to match the number of fields the subclass observes.
        super(bindingComponent, root, localFieldCount);

        // The LayoutShopCar is an included layout, so it is held as its own ShopCarBinding rather than
        // as a view.
        this.LayoutShopCar = LayoutShopCar;
        // Registers the LayoutShopCar as a contained binding so its rebind requests are routed through
        // this one; it reads the field, so the assignment above must come first.
        setContainedBinding(this.LayoutShopCar);
        // The remaining assignments only copy references with no dependency among them; each final
        // field must be assigned exactly once in this constructor or compilation fails.
        this.advLayout = advLayout;
        this.busTop = busTop;
        this.businessName = businessName;
        this.c1 = c1;
        this.c1Layout = c1Layout;
        this.c2 = c2;
        this.c2Layout = c2Layout;
        this.rightText = rightText;
        this.rightIcon = rightIcon;
        this.couponLayout = couponLayout;
        this.couponPreLayout = couponPreLayout;
        this.contentFrame = contentFrame;
        this.informLayout = informLayout;
        this.backIcon = backIcon;
        this.ivBusiness = ivBusiness;
        this.ivBusinessBg = ivBusinessBg;
        this.favoriteIcon = favoriteIcon;
        this.ivSearchStore = ivSearchStore;
        this.menuIcon = menuIcon;
        this.ivUp = ivUp;
        this.mViewPager = mViewPager;
        this.promotion2Layout = promotion2Layout;
        this.promotionLayout = promotionLayout;
        this.recyclerCoupon = recyclerCoupon;
        this.recyclerImg = recyclerImg;
        this.recyclerOpen = recyclerOpen;
        this.recyclerShop = recyclerShop;
        this.toolbar = toolbar;
        this.searchLayout = searchLayout;
        this.shopPreLayout = shopPreLayout;
        this.sloganInfo = sloganInfo;
        this.tabs = tabs;
        this.topLayout = topLayout;
        this.tvInform = tvInform;
        this.tvScore = tvScore;
        this.tvTitle = tvTitle;
        this.tvClearProduct = tvClearProduct;
        this.emptyFrame = emptyFrame;
    }

    /**
     * Abstract so each concrete binding decides how the listener is stored and which views rebind;
     * this base declares only the setter.
     */
    public abstract void setViewModel(NonNullClickListener viewModel);
}
