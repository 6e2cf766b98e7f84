/*
 * Abstract binding for an item showing a zoomable SubsamplingScaleImageView, a second image and a
 * text. It has three variables: a goods entity, an item click listener and a position. The
 * constructor stores the views. The abstract setters leave storing and rebinding of goodsInfo,
 * listener and position to the subclass.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.SimpleGoodInfoEntity;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Views and variables of the layout that ImageDetailBinding binds; the subclass sets the variables.
 */
public abstract class GoodsContentItemBinding extends ViewDataBinding {
  public final SubsamplingScaleImageView iInfo;
  public final ImageView iInfoHide;
  public final TextView tInfo;

  protected SimpleGoodInfoEntity goodsInfo;
  protected OnItemClickListener listener;
  /**
   * A boxed Integer, so a subclass can receive null as well as an index.
   */
  protected Integer position;

  protected GoodsContentItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SubsamplingScaleImageView iInfo, ImageView iInfoHide, TextView tInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iInfo = iInfo;
    this.iInfoHide = iInfoHide;
    this.tInfo = tInfo;
  }

  public abstract void setGoodsInfo(SimpleGoodInfoEntity goodsInfo);

  public abstract void setListener(OnItemClickListener listener);

  public abstract void setPosition(Integer position);
}
