/*
 * Holds the four views and three variables of the order-status row. Callers can use the binding
 * without knowing its concrete subclass, which fills these fields and implements the setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OrderActionEntity;
import au.com.eldeza.android.widget.RectImageView;

/**
 * Views and variables of the layout that ItemOrderStatusShowBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemOrderStatusShowBinding extends ViewDataBinding {
  public final TextView descriptionView;
  public final RectImageView imageView;
  public final TextView titleView;
  public final View buttonContainer;

  /**
   * Written only through the abstract setters; the subclass reads them at bind and click time.
   */
  protected Integer position;
  protected OrderActionEntity orderAction;
  protected OnItemClickListener clickHandler;

  /**
   * The views arrive already resolved from the subclass's bindings array and are stored as final
   * fields; the local field count goes straight to ViewDataBinding.
   */
  protected ItemOrderStatusShowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView descriptionView, RectImageView imageView, TextView titleView, View buttonContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionView = descriptionView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.buttonContainer = buttonContainer;
  }

  public abstract void setPosition(Integer position);

  public abstract void setOrderAction(OrderActionEntity orderAction);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
