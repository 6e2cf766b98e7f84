package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layout that ItemPlaceSelectBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemPlaceSelectBinding extends ViewDataBinding {

  protected String mName;
  protected OnItemClickListener mListener;
  protected Integer mCount;

  protected ItemPlaceSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(String mName);

  public abstract void setListener(OnItemClickListener mListener);

  public abstract void setCount(Integer mCount);
}
