/*
 * Holds the home screen's twenty views, two nested bindings and one presenter variable. The
 * constructor stores each of them once in a final field, so they stay fixed for the binding's
 * life. presenter is the only changing state. The subclass writes it through setPresenter, and no
 * getter is declared here.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.SlideView;
import au.com.eldeza.android.widget.TitleRecyclerView;
import au.com.eldeza.android.widget.banner.SeBanner;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of the layout that HomeFragmentBinding binds; the subclass sets the variables.
 */
public abstract class HomeBindingBase extends ViewDataBinding {
  public final RecyclerView actionGoodsRecycler;
  public final SeBanner banner;
  public final LinearLayout thirdClickLayout;
  public final LinearLayout secondClickLayout;
  public final EditSearchView etSearch;
  public final TitleRecyclerView gridLayout;
  /**
   * This and categoryLayout are bindings of included layouts. Their inner views are reached
   * through them, not through fields of this class.
   */
  public final SeckillLayoutBinding seckillLayout;
  public final CategoryLayoutBinding categoryLayout;
  /**
   * gridLayout, likeLayout and recomandLayout are TitleRecyclerView, while the other lists are
   * plain RecyclerView, so code that needs TitleRecyclerView methods must use these three.
   */
  public final TitleRecyclerView likeLayout;
  public final LinearLayout recomCate;
  public final TitleRecyclerView recomandLayout;
  public final RecyclerView recyclerContent;
  public final RecyclerView recyclerTab;
  public final RecyclerView recyclerTag;
  public final LinearLayout firstClickLayout;
  public final SlideView slideView;
  public final TabLayout tabLayout;
  public final LinearLayout titleGoodsLayout;
  public final TextView tvGood;
  public final TextView tvShop;
  /**
   * Plain View, so only View methods apply without a cast.
   */
  public final View vlinecateGood;
  public final View vlinecateShop;

  /**
   * Protected with no getter here, so only subclasses read it. It stays null until setPresenter
   * runs.
   */
  protected NonNullClickListener presenter;

  /**
   * Twenty-two positional arguments, several sharing a type: six LinearLayout, four RecyclerView,
   * three TitleRecyclerView. A swapped pair compiles but binds the wrong view, so the subclass
   * must pass them in exactly this order.
   */
  protected HomeBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView actionGoodsRecycler, SeBanner banner, LinearLayout thirdClickLayout, LinearLayout secondClickLayout, EditSearchView etSearch, TitleRecyclerView gridLayout, SeckillLayoutBinding seckillLayout, CategoryLayoutBinding categoryLayout, TitleRecyclerView likeLayout, LinearLayout recomCate, TitleRecyclerView recomandLayout, RecyclerView recyclerContent, RecyclerView recyclerTab, RecyclerView recyclerTag, LinearLayout firstClickLayout, SlideView slideView, TabLayout tabLayout, LinearLayout titleGoodsLayout, TextView tvGood, TextView tvShop, View vlinecateGood, View vlinecateShop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionGoodsRecycler = actionGoodsRecycler;
    this.banner = banner;
    this.thirdClickLayout = thirdClickLayout;
    this.secondClickLayout = secondClickLayout;
    this.etSearch = etSearch;
    this.gridLayout = gridLayout;
    this.seckillLayout = seckillLayout;
    this.categoryLayout = categoryLayout;
    this.likeLayout = likeLayout;
    this.recomCate = recomCate;
    this.recomandLayout = recomandLayout;
    this.recyclerContent = recyclerContent;
    this.recyclerTab = recyclerTab;
    this.recyclerTag = recyclerTag;
    this.firstClickLayout = firstClickLayout;
    this.slideView = slideView;
    this.tabLayout = tabLayout;
    this.titleGoodsLayout = titleGoodsLayout;
    this.tvGood = tvGood;
    this.tvShop = tvShop;
    this.vlinecateGood = vlinecateGood;
    this.vlinecateShop = vlinecateShop;
  }

  /**
   * Abstract here, so what it does besides storing the presenter depends on the subclass.
   */
  public abstract void setPresenter(NonNullClickListener presenter);
}
