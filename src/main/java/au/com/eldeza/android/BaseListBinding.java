package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layout that ListItemBinding binds; the subclass sets the variables.
 */
public abstract class BaseListBinding extends ViewDataBinding {
  public final LinearLayout gridLayout;

  protected BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout gridLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gridLayout = gridLayout;
  }
}
