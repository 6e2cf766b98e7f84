package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layout that ItemBinding2 binds; the subclass sets the variables.
 */
public abstract class BindingBase extends ViewDataBinding {

  protected String mName;
  protected OnItemClickListener mListener;
  protected Integer mCount;

  protected BindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setName(String mName);

  public abstract void setListener(OnItemClickListener mListener);

  public abstract void setCount(Integer mCount);
}
