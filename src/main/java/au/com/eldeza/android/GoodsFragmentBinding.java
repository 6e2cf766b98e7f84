package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Views and variables of the layout that ItemDetailBinding binds; the subclass sets the variables.
 */
public abstract class GoodsFragmentBinding extends ViewDataBinding {
  public final RecyclerView contentRecycler;
  public final ImageView ivSort2;
  public final ImageView ivSort3;
  public final ImageView ivSort4;
  public final RefreshLayout mRefreshLayout;
  public final LinearLayout firstTabLayout;
  public final LinearLayout secondTabLayout;
  public final LinearLayout thirdTabLayout;
  public final LinearLayout fourthTabLayout;
  public final LinearLayout tabLayoutLayout;
  public final TextView tvAllType;
  public final TextView tvSort2;
  public final TextView tvSort3;
  public final TextView tvSort4;
  public final View sortLayout;
  public final View sort2Layout;
  public final View sort3Layout;
  public final View sort4Layout;

  protected GoodsViewModel viewModel;
  protected View.OnClickListener clickListener;

  protected GoodsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView contentRecycler, ImageView ivSort2, ImageView ivSort3, ImageView ivSort4, RefreshLayout mRefreshLayout, LinearLayout firstTabLayout, LinearLayout secondTabLayout, LinearLayout thirdTabLayout, LinearLayout fourthTabLayout, LinearLayout tabLayoutLayout, TextView tvAllType, TextView tvSort2, TextView tvSort3, TextView tvSort4) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sortLayout = _root.findViewById(R.id.sortLayout);
    this.sort2Layout = _root.findViewById(R.id.sort2Layout);
    this.sort3Layout = _root.findViewById(R.id.sort3Layout);
    this.sort4Layout = _root.findViewById(R.id.sort4Layout);
    this.contentRecycler = contentRecycler;
    this.ivSort2 = ivSort2;
    this.ivSort3 = ivSort3;
    this.ivSort4 = ivSort4;
    this.mRefreshLayout = mRefreshLayout;
    this.firstTabLayout = firstTabLayout;
    this.secondTabLayout = secondTabLayout;
    this.thirdTabLayout = thirdTabLayout;
    this.fourthTabLayout = fourthTabLayout;
    this.tabLayoutLayout = tabLayoutLayout;
    this.tvAllType = tvAllType;
    this.tvSort2 = tvSort2;
    this.tvSort3 = tvSort3;
    this.tvSort4 = tvSort4;
  }

  public abstract void setViewModel(GoodsViewModel viewModel);

  public void setClickListener(View.OnClickListener clickListener) {
    this.clickListener = clickListener;
  }
}
