/*
 * Base type of a store search-result row binding. It holds the row's views, which are passed in
 * already found, and the entity, index and listener variables that a subclass binds. The views
 * form three numbered groups (item, iv, tv, tCurrency and tvPrice with suffixes 1 to 3) plus
 * store-wide views for rating, distance, sale count, type and discounts. Callers set data through
 * the three abstract setters, which a subclass implements.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.SearchResultEntity;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.StarLayoutView;

/**
 * Views and variables of the layout that SearchResultItemBinding binds; the subclass sets the variables.
 */
public abstract class ItemStoreBinding extends ViewDataBinding {
  /**
   * Each view is fixed at construction in the order of the constructor's parameters. Swapping two
   * arguments of the same type still compiles but wires the wrong view.
   */
  public final FlowTagLayout discountLayout;
  public final LinearLayout item1;
  public final LinearLayout item2;
  public final LinearLayout item3;
  public final LinearLayout itemLayout;
  public final ImageView iv1;
  public final ImageView iv2;
  public final ImageView iv3;
  public final ImageView thumbView;
  public final LinearLayout discounts01Rl;
  public final StarLayoutView starView;
  public final TextView tCurrency1;
  public final TextView tCurrency2;
  public final TextView tCurrency3;
  public final TextView tv1;
  public final TextView tv2;
  public final TextView tv3;
  public final TextView tvDistance;
  public final TextView tvPrice1;
  public final TextView tvPrice2;
  public final TextView tvPrice3;
  public final TextView tvSaleCount;
  public final TextView serviceQualityLayout;
  public final TextView deliverTextView;
  public final TextView tvType;

  /**
   * These stay null until the subclass setters assign them.
   */
  protected SearchResultEntity mEntity;
  protected Integer mIndex;
  protected OnItemClickListener mListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sizes the observable fields it tracks.
   * Every view argument is stored without a check, so a null view stays null.
   */
  protected ItemStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, FlowTagLayout discountLayout, LinearLayout item1, LinearLayout item2, LinearLayout item3, LinearLayout itemLayout, ImageView iv1, ImageView iv2, ImageView iv3, ImageView thumbView, LinearLayout discounts01Rl, StarLayoutView starView, TextView tCurrency1, TextView tCurrency2, TextView tCurrency3, TextView tv1, TextView tv2, TextView tv3, TextView tvDistance, TextView tvPrice1, TextView tvPrice2, TextView tvPrice3, TextView tvSaleCount, TextView serviceQualityLayout, TextView deliverTextView, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discountLayout = discountLayout;
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.itemLayout = itemLayout;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.thumbView = thumbView;
    this.discounts01Rl = discounts01Rl;
    this.starView = starView;
    this.tCurrency1 = tCurrency1;
    this.tCurrency2 = tCurrency2;
    this.tCurrency3 = tCurrency3;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
    this.tvDistance = tvDistance;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvSaleCount = tvSaleCount;
    this.serviceQualityLayout = serviceQualityLayout;
    this.deliverTextView = deliverTextView;
    this.tvType = tvType;
  }

  /**
   * These are declared abstract so code holding this base type can set variables without knowing
   * the subclass.
   */
  public abstract void setEntity(SearchResultEntity mEntity);

  public abstract void setIndex(Integer mIndex);

  public abstract void setListener(OnItemClickListener mListener);
}
