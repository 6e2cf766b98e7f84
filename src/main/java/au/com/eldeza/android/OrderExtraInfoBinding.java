package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layout that PairLabelBinding binds; the subclass sets the variables.
 */
public abstract class OrderExtraInfoBinding extends ViewDataBinding {
  public final TextView rlCaption;
  public final TextView tvLabelValuePay;

  protected OrderExtraInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView rlCaption, TextView tvLabelValuePay) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlCaption = rlCaption;
    this.tvLabelValuePay = tvLabelValuePay;
  }
}
