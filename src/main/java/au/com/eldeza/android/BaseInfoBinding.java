/*
 * Declares an info row's four views and three variables: the InfoEntity, its position and a click
 * handler. The setters are left to a subclass, and the values sit in protected fields.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.InfoEntity;

/**
 * Views and variables of the layout that InfoItemBinding binds; the subclass sets the variables.
 */
public abstract class BaseInfoBinding extends ViewDataBinding {
  public final ImageView arR1;
  public final TextView contentView;
  public final ImageView icon;
  public final TextView titleView;

  /**
   * No getter exposes these fields, so only code with protected access reads them.
   */
  protected InfoEntity infoEntity;
  protected Integer position;
  protected OnItemClickListener clickHandler;

  protected BaseInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView arR1, TextView contentView, ImageView icon, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arR1 = arR1;
    this.contentView = contentView;
    this.icon = icon;
    this.titleView = titleView;
  }

  /**
   * setInfo has no matching getter; its value is held in the infoEntity field once a subclass
   * stores it there.
   */
  public abstract void setInfo(InfoEntity infoEntity);

  public abstract void setPosition(Integer position);

  public abstract void setClickHandler(OnItemClickListener clickHandler);
}
