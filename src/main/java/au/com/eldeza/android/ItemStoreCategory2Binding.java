/*
 * Base type for a merchant row binding. It holds the row's views and the position, merchant and
 * handler variables, and declares the setters that ItemStoreCategory2BindingImpl implements.
 * Twelve views arrive as constructor arguments, while itemLayout and tagLayout are looked up on
 * the root with findViewById after the superclass constructor runs.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.MerchantEntity;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;
import au.com.eldeza.android.widget.RectImageView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views and variables of the layout that ItemStoreCategory2BindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemStoreCategory2Binding extends ViewDataBinding {
  public final TextView sloganView;
  public final View imgBg;
  public final FrameLayout imgLayout;
  public final RoundedImageView ivImg;
  public final RectImageView thumbView;
  public final RelativeLayout openLayout;
  public final TextView openTime;
  public final LinearLayout playout;
  public final TextView tvDistance;
  public final TextView tvPro;
  public final TextView tvTime;
  public final FlowHorizonLinearLayout typeLayout;
  /**
   * This field and tagLayout are not constructor arguments. They are found by id, so either one is
   * null if the root holds no view with that id.
   */
  public final View itemLayout;
  public final LinearLayout tagLayout;

  /**
   * ItemStoreCategory2BindingImpl reads these three when the row is tapped, so they can change
   * without a rebind.
   */
  protected Integer mPosition;
  protected MerchantEntity mMerchant;
  protected OnItemClickListener mHandler;

  /**
   * The arguments must follow this order, because the subclass fills them from fixed slots of its
   * bindings array.
   */
  protected ItemStoreCategory2Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView sloganView, View imgBg, FrameLayout imgLayout, RoundedImageView ivImg, RectImageView thumbView, RelativeLayout openLayout, TextView openTime, LinearLayout playout, TextView tvDistance, TextView tvPro, TextView tvTime, FlowHorizonLinearLayout typeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // findViewById searches the root and its descendants. These two lookups run before the
    // argument fields are assigned, but neither depends on those fields.
    this.itemLayout = _root.findViewById(R.id.itemLayout);
    this.tagLayout = _root.findViewById(R.id.tagLayout);
    this.sloganView = sloganView;
    this.imgBg = imgBg;
    this.imgLayout = imgLayout;
    this.ivImg = ivImg;
    this.thumbView = thumbView;
    this.openLayout = openLayout;
    this.openTime = openTime;
    this.playout = playout;
    this.tvDistance = tvDistance;
    this.tvPro = tvPro;
    this.tvTime = tvTime;
    this.typeLayout = typeLayout;
  }

  public abstract void setPosition(Integer mPosition);

  public abstract void setMerchant(MerchantEntity mMerchant);

  public abstract void setHandler(OnItemClickListener mHandler);
}
