/*
 * Declares six views of a merchant row: an image frame, two images, two tag flows and a name. It
 * also declares three bindable values, a merchant, a count and a click listener, which a subclass
 * stores through the abstract setters. The views arrive ready-made through the constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.MerchantEntity;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.RectImageView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views and variables of the layout that MerchantItemBinding binds; the subclass sets the variables.
 */
public abstract class ItemHLikeBinding extends ViewDataBinding {
  public final FrameLayout imgLayout;
  public final RoundedImageView ivImg;
  public final RectImageView ivStore;
  public final FlowTagLayout prosLayout;
  public final TextView tName;
  public final FlowTagLayout tagsLayout;

  /**
   * Protected so that a subclass's setters can keep the values; nothing in this class reads them.
   */
  protected MerchantEntity merchant;
  protected Integer count;
  protected OnItemClickListener clickHandler;

  /**
   * _localFieldCount is passed straight to ViewDataBinding, and each view argument is kept exactly
   * as given.
   */
  protected ItemHLikeBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout imgLayout, RoundedImageView ivImg, RectImageView ivStore, FlowTagLayout prosLayout, TextView tName, FlowTagLayout tagsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLayout = imgLayout;
    this.ivImg = ivImg;
    this.ivStore = ivStore;
    this.prosLayout = prosLayout;
    this.tName = tName;
    this.tagsLayout = tagsLayout;
  }

  public abstract void setMerchant(MerchantEntity merchant);

  public abstract void setCount(Integer count);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
