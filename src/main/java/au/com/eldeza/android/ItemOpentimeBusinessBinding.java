/*
 * Holds the single info text view of a row, plus the position, package and handler that the
 * subclass stores and passes to the handler on a click. The view is assigned once, in the
 * constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.WorkTimePackageEntity;

/**
 * Views and variables of the layout that ItemOpentimeBusinessBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemOpentimeBusinessBinding extends ViewDataBinding {
  public final TextView info;

  protected Integer mPosition;
  protected WorkTimePackageEntity mPackage;
  protected OnItemClickListener mHandler;

  protected ItemOpentimeBusinessBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView info) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
  }

  public abstract void setPosition(Integer mPosition);

  public abstract void setPackage(WorkTimePackageEntity mPackage);

  public abstract void setHandler(OnItemClickListener mHandler);
}
