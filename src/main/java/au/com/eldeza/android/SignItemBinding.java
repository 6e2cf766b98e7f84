/*
 * Holds five views of one sign item as final fields, plus three protected variables: the sign
 * entity, its position and a click handler. Each variable has an abstract setter, so the subclass
 * decides how a new value reaches the views.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.SignEntity;

/**
 * Views and variables of the layout that SignItemBindingImpl binds; the subclass sets the variables.
 */
public abstract class SignItemBinding extends ViewDataBinding {
  public final ImageView ivSignIcon;
  public final LinearLayout rootLayout;
  public final TextView markerView;
  public final TextView rlTitle;
  public final RelativeLayout tvSignTitle;

  /**
   * Protected and without getters, so only subclasses read these three, and each stays null until
   * its setter runs.
   */
  protected SignEntity sign;
  /**
   * Boxed Integer, so a position can be absent rather than zero.
   */
  protected Integer position;
  /**
   * Declared with the raw OnItemClickListener type, so the item type passed to it is not checked
   * when compiling.
   */
  protected OnItemClickListener handler;

  /**
   * Each view is assigned once. The order matters only between same-typed parameters, here the two
   * TextViews.
   */
  protected SignItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivSignIcon, LinearLayout rootLayout, TextView markerView, TextView rlTitle, RelativeLayout tvSignTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSignIcon = ivSignIcon;
    this.rootLayout = rootLayout;
    this.markerView = markerView;
    this.rlTitle = rlTitle;
    this.tvSignTitle = tvSignTitle;
  }

  public abstract void setSign(SignEntity sign);

  public abstract void setPosition(Integer position);

  public abstract void setHandler(OnItemClickListener handler);
}
