/*
 * Abstract data-binding base for a dialog layout: the constructor hands the binding component,
 * root view and local field count to ViewDataBinding and keeps the root, header, footer and
 * included views as public final fields, while each subclass supplies setModel.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class DialogBinding extends ViewDataBinding {
  public final RelativeLayout footerLayout;

  public final RelativeLayout headerLayout;

  public final View rootView;

  public final View include;

  /**
   * Holds the listener passed to setModel; being protected, subclasses can read it when binding.
   */
  protected NonNullClickListener model;

  protected DialogBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView arrowImage, ImageView iconImage, View rootView, RelativeLayout headerLayout,
      RelativeLayout footerLayout, View include) {
    super(bindingComponent, root, localFieldCount);
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.include = include;
  }

  public abstract void setModel(NonNullClickListener model);
}
