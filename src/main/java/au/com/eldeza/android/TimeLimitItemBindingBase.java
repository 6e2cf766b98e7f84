/*
 * Holds the three views of a time-limited discount item and three binding variables: the position,
 * the discount entity and a click handler. The variables are protected and have no getters, so
 * only subclasses can read them, and the three setters are left abstract. The views come from a
 * subclass through the constructor and are stored as given. position is boxed, so it can be null.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.TimeLimitDiscountEntity;

/**
 * Views and variables of the layout that TimeLimitDiscountBinding binds; the subclass sets the variables.
 */
public abstract class TimeLimitItemBindingBase extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public final TextView valueTextView;
  public final TextView titleTextView;

  protected Integer position;
  protected TimeLimitDiscountEntity timeLimitDiscount;
  protected OnItemClickListener clickHandler;

  protected TimeLimitItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, TextView valueTextView, TextView titleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.valueTextView = valueTextView;
    this.titleTextView = titleTextView;
  }

  public abstract void setPosition(Integer position);

  public abstract void setTimeLimitDiscount(TimeLimitDiscountEntity timeLimitDiscount);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
