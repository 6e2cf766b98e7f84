/*
 * Holds the icon view of a delivery option row together with the delivery, quantity and handler
 * fields. Subclasses supply those three values through the abstract setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.DeliverEntity;

/**
 * Views and variables of the layout that DeliverItemBinding binds; the subclass sets the variables.
 */
public abstract class ItemTxtSelectBinding extends ViewDataBinding {
  /**
   * Final and set once by the constructor.
   */
  public final ImageView ivImagIcon;

  protected DeliverEntity deliver;
  protected Integer quantity;
  protected OnItemClickListener handler;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding as the number of observable fields.
   */
  protected ItemTxtSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImagIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImagIcon = ivImagIcon;
  }

  public abstract void setDeliver(DeliverEntity deliver);

  public abstract void setQuantity(Integer quantity);

  public abstract void setHandler(OnItemClickListener handler);
}
