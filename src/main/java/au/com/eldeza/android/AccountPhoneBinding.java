/*
 * Holds the seven views of the phone-entry layout as final fields, so screens reach them without
 * lookups. A concrete subclass finds the views and passes them up, and ViewDataBinding schedules
 * the rebinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layout that FormLayoutBinding binds; the subclass sets the variables.
 */
public abstract class AccountPhoneBinding extends ViewDataBinding {
  public final TextView areaSelect;
  public final EditText etPhone;
  public final View include;
  public final ImageView iv;
  public final LinearLayout linearLayout;
  public final TextView mNext;
  public final TextView tv;

  /**
   * The views arrive in this fixed order from the subclass. _localFieldCount goes to
   * ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected AccountPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView areaSelect, EditText etPhone, View include, ImageView iv, LinearLayout linearLayout, TextView mNext, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaSelect = areaSelect;
    this.etPhone = etPhone;
    this.include = include;
    this.iv = iv;
    this.linearLayout = linearLayout;
    this.mNext = mNext;
    this.tv = tv;
  }
}
