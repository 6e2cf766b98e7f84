/*
 * Data-binding holder for a list screen with tabs. The constructor stores each view once in a
 * final field, and the view model is supplied through the abstract setViewModel, which a subclass
 * implements. The empty, loading and content layouts together with the two RecyclerViews and the
 * TabLayout are exposed for callers to show or fill.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public abstract class ListWithTabsBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns this field, so it stays null unless a subclass sets it.
   */
  protected NonNullClickListener mViewModel;

  public final View emptyView;

  public final LinearLayout contentLayout;

  public final LinearLayout loadingLayout;

  public final TextView titleView;

  public final TextView subtitleView;

  public final RecyclerView primaryList;

  public final RecyclerView secondaryList;

  public final TabLayout tabLayout;

  protected ListWithTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View emptyView, LinearLayout contentLayout, LinearLayout loadingLayout,
      TextView titleView, TextView subtitleView, RecyclerView primaryList,
      RecyclerView secondaryList, TabLayout tabLayout) {
    // The superclass must run first. The local field count sizes the framework's tracking of
    // observable fields, so it must match what the subclass observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.primaryList = primaryList;
    this.secondaryList = secondaryList;
    this.tabLayout = tabLayout;
  }

  public abstract void setViewModel(NonNullClickListener viewModel);
}
