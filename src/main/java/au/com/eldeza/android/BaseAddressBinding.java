/*
 * Declares three variables for an address row: its position, its AddressGoogleEntity and an item
 * click listener. A subclass setter stores each one in a protected field. The class holds no view
 * references; the constructor only passes its arguments to ViewDataBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.AddressGoogleEntity;

/**
 * Views and variables of the layout that AddressItemBinding binds; the subclass sets the variables.
 */
public abstract class BaseAddressBinding extends ViewDataBinding {

  protected Integer position;
  protected AddressGoogleEntity address;
  protected OnItemClickListener listener;

  protected BaseAddressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setPosition(Integer position);

  public abstract void setAddress(AddressGoogleEntity address);

  public abstract void setListener(OnItemClickListener listener);
}
