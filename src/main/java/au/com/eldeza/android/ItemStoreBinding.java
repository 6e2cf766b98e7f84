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
  public final FlowTagLayout topView;
  public final LinearLayout goodsShowLayout1;
  public final LinearLayout qualityName1;
  public final LinearLayout serviceImg2;
  public final LinearLayout productlayout;
  public final ImageView qualityImg1;
  public final ImageView goodsShowLayout2;
  public final ImageView qualityName2;
  public final ImageView thumbView;
  public final LinearLayout discounts01Rl;
  public final StarLayoutView deliveryTimeV;
  public final TextView orderCount1;
  public final TextView orderImg2;
  public final TextView qualityImg3;
  public final TextView orderImg1;
  public final TextView qualityImg2;
  public final TextView goodsShowLayout3;
  public final TextView salesV;
  public final TextView serviceImg1;
  public final TextView orderCount2;
  public final TextView orderImg3;
  public final TextView salesView;
  public final TextView serviceQualityLayout;
  public final TextView deliverTextView;
  public final TextView stars2;

  protected SearchResultEntity mEntity;
  protected Integer mIndex;
  protected OnItemClickListener mListener;

  protected ItemStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, FlowTagLayout topView, LinearLayout goodsShowLayout1, LinearLayout qualityName1, LinearLayout serviceImg2, LinearLayout productlayout, ImageView qualityImg1, ImageView goodsShowLayout2, ImageView qualityName2, ImageView thumbView, LinearLayout discounts01Rl, StarLayoutView deliveryTimeV, TextView orderCount1, TextView orderImg2, TextView qualityImg3, TextView orderImg1, TextView qualityImg2, TextView goodsShowLayout3, TextView salesV, TextView serviceImg1, TextView orderCount2, TextView orderImg3, TextView salesView, TextView serviceQualityLayout, TextView deliverTextView, TextView stars2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topView = topView;
    this.goodsShowLayout1 = goodsShowLayout1;
    this.qualityName1 = qualityName1;
    this.serviceImg2 = serviceImg2;
    this.productlayout = productlayout;
    this.qualityImg1 = qualityImg1;
    this.goodsShowLayout2 = goodsShowLayout2;
    this.qualityName2 = qualityName2;
    this.thumbView = thumbView;
    this.discounts01Rl = discounts01Rl;
    this.deliveryTimeV = deliveryTimeV;
    this.orderCount1 = orderCount1;
    this.orderImg2 = orderImg2;
    this.qualityImg3 = qualityImg3;
    this.orderImg1 = orderImg1;
    this.qualityImg2 = qualityImg2;
    this.goodsShowLayout3 = goodsShowLayout3;
    this.salesV = salesV;
    this.serviceImg1 = serviceImg1;
    this.orderCount2 = orderCount2;
    this.orderImg3 = orderImg3;
    this.salesView = salesView;
    this.serviceQualityLayout = serviceQualityLayout;
    this.deliverTextView = deliverTextView;
    this.stars2 = stars2;
  }

  public abstract void setEntity(SearchResultEntity mEntity);

  public abstract void setIndex(Integer mIndex);

  public abstract void setListener(OnItemClickListener mListener);
}
