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
 * Binding for the main page layout: a nested toolbar binding plus the header, list, tab, pager and
 * price views, exposed as final fields.
 */
public abstract class MainPageBinding extends ViewDataBinding {

    public final ShopCarBinding toolbar;

    public final LinearLayout headerLayout;

    public final LinearLayout bodyLayout;

    public final TextView titleText;

    public final TextView subtitleText;

    public final LinearLayout actionLayout;

    public final TextView actionText;

    public final LinearLayout rightLayout;

    public final TextView rightText;

    public final ImageView rightIcon;

    public final LinearLayout footerLayout;


    public final RelativeLayout overlayLayout;

    public final FrameLayout contentFrame;

    public final LinearLayout bottomLayout;


    public final ImageView backIcon;

    public final RoundedImageView avatarImage;

    public final ImageView shareIcon;

    public final ImageView favoriteIcon;

    public final ImageView searchIcon;

    public final ImageView menuIcon;

    public final ImageView closeIcon;

    public final MainViewPager mainPager;

    public final FlowTagLayout firstTagLayout;

    public final FlowTagLayout secondTagLayout;

    public final RecyclerView firstList;

    public final RecyclerView secondList;

    public final TitleRecyclerView titleList;

    public final RecyclerView thirdList;

    public final CustomCoordinatorLayout coordinatorLayout;

    public final LinearLayout infoLayout;

    public final RelativeLayout bannerLayout;

    public final TextView badgeText;

    public final TabLayout tabs;

    public final RelativeLayout searchBarLayout;

    public final MarqueeTextView marqueeText;

    public final TextView priceText;

    public final TextView countText;

    public final FrameLayout emptyFrame;


    /**
     * Left to subclasses; this class never writes it.
     */
    protected NonNullClickListener viewModel;

    /**
     * Arguments are positional and many neighbours share a type, such as the runs of ImageView and
     * RecyclerView, so a swapped pair still compiles and binds the wrong view.
     */
    protected MainPageBinding(Object bindingComponent, View root,
                              int localFieldCount, ShopCarBinding toolbar,
                              LinearLayout headerLayout, AppBarLayout appBarLayout,
                              LinearLayout bodyLayout, TextView titleText,
                              TextView subtitleText, LinearLayout actionLayout,
                              TextView actionText, LinearLayout rightLayout, TextView rightText,
                              ImageView rightIcon, LinearLayout spaceLayout,
                              LinearLayout footerLayout,
                              RelativeLayout overlayLayout,
                              EditSearchView titleView, FrameLayout contentFrame,
                              LinearLayout bottomLayout, View bottomLine,
                              ImageView backIcon, RoundedImageView avatarImage, ImageView shareIcon,
                              ImageView favoriteIcon, ImageView searchIcon, ImageView menuIcon, ImageView closeIcon,
                              MainViewPager mainPager, FlowTagLayout firstTagLayout,
                              FlowTagLayout secondTagLayout,
                              RecyclerView firstList, RecyclerView secondList, TitleRecyclerView titleList,
                              RecyclerView thirdList, RelativeLayout toolbarLayout,
                              CustomCoordinatorLayout coordinatorLayout, LinearLayout infoLayout,
                              RelativeLayout bannerLayout, TextView badgeText, TabLayout tabs,
                              RelativeLayout searchBarLayout, MarqueeTextView marqueeText, TextView priceText,
                              TextView strikePriceText, TextView countText, TextView hintText,
                              FrameLayout emptyFrame

    ) {
        // The base class needs the root view and the count of observed fields before a child
        // binding is attached.
        super(bindingComponent, root, localFieldCount);

        // The toolbar is an included layout, so it is held as its own ShopCarBinding rather than
        // as a view.
        this.toolbar = toolbar;
        // Registers the toolbar as a contained binding so its rebind requests are routed through
        // this one; it reads the field, so the assignment above must come first.
        setContainedBinding(this.toolbar);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionLayout = actionLayout;
        this.actionText = actionText;
        this.rightLayout = rightLayout;
        this.rightText = rightText;
        this.rightIcon = rightIcon;
        this.footerLayout = footerLayout;
        this.overlayLayout = overlayLayout;
        this.contentFrame = contentFrame;
        this.bottomLayout = bottomLayout;
        this.backIcon = backIcon;
        this.avatarImage = avatarImage;
        this.shareIcon = shareIcon;
        this.favoriteIcon = favoriteIcon;
        this.searchIcon = searchIcon;
        this.menuIcon = menuIcon;
        this.closeIcon = closeIcon;
        this.mainPager = mainPager;
        this.firstTagLayout = firstTagLayout;
        this.secondTagLayout = secondTagLayout;
        this.firstList = firstList;
        this.secondList = secondList;
        this.titleList = titleList;
        this.thirdList = thirdList;
        this.coordinatorLayout = coordinatorLayout;
        this.infoLayout = infoLayout;
        this.bannerLayout = bannerLayout;
        this.badgeText = badgeText;
        this.tabs = tabs;
        this.searchBarLayout = searchBarLayout;
        this.marqueeText = marqueeText;
        this.priceText = priceText;
        this.countText = countText;
        this.emptyFrame = emptyFrame;
    }

    public abstract void setViewModel(NonNullClickListener viewModel);
}
