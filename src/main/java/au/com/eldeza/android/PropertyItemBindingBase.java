/*
 * Holds a property row's views plus three variables: its position, its property value and a click
 * handler. The concrete binding implements each setter.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.PropertyValueEntity;

/**
 * Views and variables of the layout that PropertyItemBinding binds; the subclass sets the variables.
 */
public abstract class PropertyItemBindingBase extends ViewDataBinding {
  public final LinearLayout bg;
  public final ImageView viewTwo;
  public final ImageView viewOne;
  public final LinearLayout pLayout;
  public final TextView nameView;
  public final TextView price;
  public final TextView tTitle;
  public final TextView usCount;

  /**
   * A boxed Integer, so the position can be null before setPosition runs.
   */
  protected Integer mPosition;
  protected PropertyValueEntity mProperty;
  /**
   * A raw OnItemClickListener, so the item type is unchecked at compile time.
   */
  protected OnItemClickListener mHandler;

  /**
   * Each view is stored in argument order, fixed for the object's life, and _localFieldCount goes
   * unchanged to the base class.
   */
  protected PropertyItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout bg, ImageView viewTwo, ImageView viewOne, LinearLayout pLayout, TextView nameView, TextView price, TextView tTitle, TextView usCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bg = bg;
    this.viewTwo = viewTwo;
    this.viewOne = viewOne;
    this.pLayout = pLayout;
    this.nameView = nameView;
    this.price = price;
    this.tTitle = tTitle;
    this.usCount = usCount;
  }

  /**
   * Abstract like the other setters, so how each value reaches the views belongs to the concrete
   * binding.
   */
  public abstract void setPosition(Integer mPosition);

  public abstract void setProperty(PropertyValueEntity mProperty);

  public abstract void setHandler(OnItemClickListener mHandler);
}
