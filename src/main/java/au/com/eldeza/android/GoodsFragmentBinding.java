/*
 * Abstract binding for a list screen with a refresh layout, four sort sections and a type label,
 * plus a NonNullClickListener viewModel variable. The constructor stores fourteen views in its
 * parameter order, and the subclass implements setViewModel.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Views and variables of the layout that ItemDetailBinding binds; the subclass sets the variable.
 */
public abstract class GoodsFragmentBinding extends ViewDataBinding {
  public final RecyclerView contentRecycler;
  /**
   * Sort sections 2 to 4 each have an icon, a label and a layout. Section 1 has only its layout
   * here.
   */
  public final ImageView ivSort2;
  public final ImageView ivSort3;
  public final ImageView ivSort4;
  public final RefreshLayout mRefreshLayout;
  public final LinearLayout sort1Layout;
  public final LinearLayout sort2Layout;
  public final LinearLayout sort3Layout;
  public final LinearLayout sort4Layout;
  public final LinearLayout tabLayoutLayout;
  public final TextView tvAllType;
  public final TextView tvSort2;
  public final TextView tvSort3;
  public final TextView tvSort4;

  /**
   * Protected and set only through the subclass's setViewModel, so it is null until then.
   */
  protected NonNullClickListener viewModel;

  /**
   * Five LinearLayout parameters come one after another (sort1Layout through tabLayoutLayout), so
   * misordering them compiles but wires the wrong section.
   */
  protected GoodsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView contentRecycler, ImageView ivSort2, ImageView ivSort3, ImageView ivSort4, RefreshLayout mRefreshLayout, LinearLayout sort1Layout, LinearLayout sort2Layout, LinearLayout sort3Layout, LinearLayout sort4Layout, LinearLayout tabLayoutLayout, TextView tvAllType, TextView tvSort2, TextView tvSort3, TextView tvSort4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentRecycler = contentRecycler;
    this.ivSort2 = ivSort2;
    this.ivSort3 = ivSort3;
    this.ivSort4 = ivSort4;
    this.mRefreshLayout = mRefreshLayout;
    this.sort1Layout = sort1Layout;
    this.sort2Layout = sort2Layout;
    this.sort3Layout = sort3Layout;
    this.sort4Layout = sort4Layout;
    this.tabLayoutLayout = tabLayoutLayout;
    this.tvAllType = tvAllType;
    this.tvSort2 = tvSort2;
    this.tvSort3 = tvSort3;
    this.tvSort4 = tvSort4;
  }

  public abstract void setViewModel(NonNullClickListener viewModel);
}
