/*
 * Declares the distribution layout's views as public final fields: an app bar, a tab layout, two
 * recycler views with a RefreshLayout, twelve numbered click views, several text views and a
 * RadiuProgressView. A subclass supplies every view in one constructor call and implements
 * setViewModel, whose argument type is NonNullClickListener. The protected mViewModel field holds
 * that variable for subclasses, and no getter is declared for it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RadiuProgressView;
import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Views and variables of the layout that ClickBoundLayoutBinding binds; the subclass sets the variables.
 */
public abstract class ActivityDistributionBinding extends ViewDataBinding {
  public final AppBarLayout appBar;
  /**
   * Click views 1, 2 and 5 to 12 are LinearLayout. Views 3 and 4 are RelativeLayout and are
   * declared last.
   */
  public final LinearLayout clickView5;
  public final LinearLayout clickView6;
  public final LinearLayout clickView7;
  public final LinearLayout clickView8;
  /**
   * Typed as plain View, so it gives access only to the included layout's root, not to a child
   * binding.
   */
  public final View include;
  public final LinearLayout clickView1;
  public final RecyclerView mRecycler;
  public final RefreshLayout mRefreshLayout;
  public final RecyclerView recyclerInfo;
  public final LinearLayout clickView9;
  public final LinearLayout clickView10;
  public final LinearLayout clickView11;
  public final LinearLayout clickView12;
  public final LinearLayout clickView2;
  public final TextView tEndDate;
  public final TextView tID;
  public final TextView tLevel;
  public final TextView tPoint;
  public final TextView tPointInfo;
  public final TextView tUpnum;
  public final TabLayout tabLayout;
  public final TextView ti1;
  public final TextView ti2;
  public final TextView ti3;
  public final TextView vipKeep;
  public final RadiuProgressView vipLevel;
  public final RelativeLayout clickView3;
  public final RelativeLayout clickView4;

  /**
   * The constructor does not set it, so it is null until a subclass assigns it.
   */
  protected NonNullClickListener mViewModel;

  /**
   * Arguments must arrive in parameter order. Many of them share a type, so swapping two
   * LinearLayout or TextView arguments still compiles but binds fields to the wrong views.
   */
  protected ActivityDistributionBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBar, LinearLayout clickView5, LinearLayout clickView6, LinearLayout clickView7, LinearLayout clickView8, View include, LinearLayout clickView1, RecyclerView mRecycler, RefreshLayout mRefreshLayout, RecyclerView recyclerInfo, LinearLayout clickView9, LinearLayout clickView10, LinearLayout clickView11, LinearLayout clickView12, LinearLayout clickView2, TextView tEndDate, TextView tID, TextView tLevel, TextView tPoint, TextView tPointInfo, TextView tUpnum, TabLayout tabLayout, TextView ti1, TextView ti2, TextView ti3, TextView vipKeep, RadiuProgressView vipLevel, RelativeLayout clickView3, RelativeLayout clickView4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.clickView5 = clickView5;
    this.clickView6 = clickView6;
    this.clickView7 = clickView7;
    this.clickView8 = clickView8;
    this.include = include;
    this.clickView1 = clickView1;
    this.mRecycler = mRecycler;
    this.mRefreshLayout = mRefreshLayout;
    this.recyclerInfo = recyclerInfo;
    this.clickView9 = clickView9;
    this.clickView10 = clickView10;
    this.clickView11 = clickView11;
    this.clickView12 = clickView12;
    this.clickView2 = clickView2;
    this.tEndDate = tEndDate;
    this.tID = tID;
    this.tLevel = tLevel;
    this.tPoint = tPoint;
    this.tPointInfo = tPointInfo;
    this.tUpnum = tUpnum;
    this.tabLayout = tabLayout;
    this.ti1 = ti1;
    this.ti2 = ti2;
    this.ti3 = ti3;
    this.vipKeep = vipKeep;
    this.vipLevel = vipLevel;
    this.clickView3 = clickView3;
    this.clickView4 = clickView4;
  }

  /**
   * Despite the parameter name, the value is a NonNullClickListener; whether a rebind follows is
   * up to the implementation.
   */
  public abstract void setViewModel(NonNullClickListener mViewModel);
}
