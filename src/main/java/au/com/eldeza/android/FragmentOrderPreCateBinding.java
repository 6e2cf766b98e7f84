/*
 * Holds typed references to the views of one inflated checkout layout, so callers reach each view
 * through a field instead of looking it up by id. A concrete subclass finds the views and passes
 * them all once to the protected constructor. Every field here is final, so a binding keeps
 * pointing at the views it was built with. The nested binding for the extra order section is
 * attached to this one during construction, and setModel is left for the subclass to implement
 * against the protected model field.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views of the food checkout (layout/fragment_order_pre_cate), named after their ids; a concrete
 * subclass supplies them from the inflated layout and implements setModel.
 */
public abstract class FragmentOrderPreCateBinding extends ViewDataBinding {
  public final RelativeLayout bannerLayout;

  public final LinearLayout advLayout;

  public final TextView deFee;

  public final RelativeLayout addressGroup;

  public final RelativeLayout detailLayout;

  public final RelativeLayout deliverTimeLayout;

  public final RelativeLayout deliverType2;

  public final RelativeLayout deliverTopLayout;

  public final View dline;

  public final ImageView imgTick1;

  public final ImageView imgTick2;

  public final ImageView imgTick3;

  public final TextView infoLinePay;

  public final TextView infoOfflinePay;

  public final RelativeLayout deliverType3;

  public final ImageView imgStore;

  public final ImageView ivLine;

  public final ImageView ivOffline;

  public final ImageView backButton2;

  public final LinearLayout linePayLayout;

  public final LinearLayout offlinePayLayout;

  /**
   * Unlike the other fields, this is the binding of an included layout and not a plain view, which
   * is why the constructor also registers it as contained.
   */
  public final LayoutOrderPreExtraBinding orderExtra;

  public final LinearLayout packCouponLayout;

  public final TextView payInfo;

  public final RelativeLayout deliverType1;

  public final RelativeLayout phoneProtectLayout;

  public final TextView price;

  public final TextView offlinePay;

  public final RelativeLayout rDis;

  public final TextView receiverName;

  public final TextView receiverPhone;

  /**
   * Only the RecyclerView references are kept here; no adapter or layout manager is set in this
   * class, so whoever uses the binding must attach them before any rows appear.
   */
  public final RecyclerView recyclerCoupon;

  public final RecyclerView recyclerOrder;

  public final LinearLayout relativeLayout5;

  public final TextView goPayBtn;

  public final TextView t1;

  public final TextView t1fee;

  public final TextView t1feeOp;

  public final TextView t2;

  public final TextView t2fee;

  public final TextView t2feeOp;

  public final TextView t3;

  public final TextView t3fee;

  public final TextView t3feeOp;

  public final TextView tLinePay;

  public final TextView tOfflinePay;

  public final TextView tTimeinfo;

  public final TextView tinfo;

  public final LinearLayout topLayout;

  public final TextView storeName;

  public final TextView storeAddress;

  public final LinearLayout typePayLayout;

  public final LinearLayout typeTabLayout;

  public final TextView unitAddress;

  public final LinearLayout unitTransLayout;

  public final TextView tTime;

  public final TextView tvTitle;

  /**
   * Protected and not final, unlike the view fields, so the subclass's setModel can change it at
   * any time after construction.
   */
  protected NonNullClickListener model;

  /**
   * Takes every view as one long positional list, so callers must pass them in exactly this order.
   * Many neighbouring parameters share a type, such as long runs of TextView, so a swapped pair
   * still compiles but wires the wrong view into a field.
   */
  protected FragmentOrderPreCateBinding(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout bannerLayout, LinearLayout advLayout, TextView deFee,
      RelativeLayout addressGroup, RelativeLayout detailLayout, RelativeLayout deliverTimeLayout,
      RelativeLayout deliverType2, RelativeLayout deliverTopLayout, View dline,
      ImageView imgTick1, ImageView imgTick2, ImageView imgTick3,
      TextView infoLinePay, TextView infoOfflinePay, RelativeLayout deliverType3,
      ImageView imgStore, ImageView ivLine, ImageView ivOffline, ImageView backButton2,
      LinearLayout linePayLayout, LinearLayout offlinePayLayout,
      LayoutOrderPreExtraBinding orderExtra, LinearLayout packCouponLayout, TextView payInfo,
      RelativeLayout deliverType1, RelativeLayout phoneProtectLayout, TextView price,
      Switch protect, TextView offlinePay, RelativeLayout rDis,
      TextView receiverName, TextView receiverPhone, RecyclerView recyclerCoupon,
      RecyclerView recyclerOrder, LinearLayout relativeLayout5, TextView goPayBtn,
      TextView t1, TextView t1fee, TextView t1feeOp,
      TextView t2, TextView t2fee, TextView t2feeOp, TextView t3,
      TextView t3fee, TextView t3feeOp, TextView tLinePay, TextView tOfflinePay,
      TextView tTime, TextView tTimeinfo, TextView tinfo,
      LinearLayout topLayout, TextView tvTitle, TextView storeName,
      TextView storeAddress, LinearLayout typePayLayout, LinearLayout typeTabLayout,
      TextView unitAddress, LinearLayout unitTransLayout, View vTypeLine1, View vtBG) {
    // Gives ViewDataBinding the root view and the number of observable local fields the subclass
    // tracks. Java requires this as the first statement, so it runs before any field in this class
    // is assigned.
    super(bindingComponent, root, localFieldCount);
    this.bannerLayout = bannerLayout;
    this.advLayout = advLayout;
    this.deFee = deFee;
    this.addressGroup = addressGroup;
    this.detailLayout = detailLayout;
    this.deliverTimeLayout = deliverTimeLayout;
    this.deliverType2 = deliverType2;
    this.deliverTopLayout = deliverTopLayout;
    this.dline = dline;
    this.imgTick1 = imgTick1;
    this.imgTick2 = imgTick2;
    this.imgTick3 = imgTick3;
    this.infoLinePay = infoLinePay;
    this.infoOfflinePay = infoOfflinePay;
    this.deliverType3 = deliverType3;
    this.imgStore = imgStore;
    this.ivLine = ivLine;
    this.ivOffline = ivOffline;
    this.backButton2 = backButton2;
    this.linePayLayout = linePayLayout;
    this.offlinePayLayout = offlinePayLayout;
    this.orderExtra = orderExtra;
    // Marks the included binding as contained in this one, so its rebind requests are routed
    // through this parent instead of being scheduled on their own; without it the nested section
    // would update out of step with the rest of the screen.
    setContainedBinding(orderExtra);
    this.packCouponLayout = packCouponLayout;
    this.payInfo = payInfo;
    this.deliverType1 = deliverType1;
    this.phoneProtectLayout = phoneProtectLayout;
    this.price = price;
    this.offlinePay = offlinePay;
    this.rDis = rDis;
    this.receiverName = receiverName;
    this.receiverPhone = receiverPhone;
    this.recyclerCoupon = recyclerCoupon;
    this.recyclerOrder = recyclerOrder;
    this.relativeLayout5 = relativeLayout5;
    this.goPayBtn = goPayBtn;
    this.t1 = t1;
    this.t1fee = t1fee;
    this.t1feeOp = t1feeOp;
    this.t2 = t2;
    this.t2fee = t2fee;
    this.t2feeOp = t2feeOp;
    this.t3 = t3;
    this.t3fee = t3fee;
    this.t3feeOp = t3feeOp;
    this.tLinePay = tLinePay;
    this.tOfflinePay = tOfflinePay;
    this.tTimeinfo = tTimeinfo;
    this.tinfo = tinfo;
    this.topLayout = topLayout;
    this.storeName = storeName;
    this.storeAddress = storeAddress;
    this.typePayLayout = typePayLayout;
    this.typeTabLayout = typeTabLayout;
    this.unitAddress = unitAddress;
    this.unitTransLayout = unitTransLayout;
    this.tTime = tTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Abstract so the concrete binding decides how the listener reaches its views; this class only
   * provides the model field where it can be kept.
   */
  public abstract void setModel(NonNullClickListener model);
}
