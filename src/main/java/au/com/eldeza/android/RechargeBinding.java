/*
 * Holds the recharge screen's views as final fields set once in the constructor. The amount
 * EditText, the two lists and the total texts are reachable directly, with no variables declared
 * here.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of the wallet recharge screen: the amount field, the preset amounts, the payment methods
 * and the totals.
 */
public abstract class RechargeBinding extends ViewDataBinding {
  public final TextView btnSubmit;
  public final TextView feeExtra;
  /**
   * A plain View for the included layout, so only View methods are available on it through this
   * field.
   */
  public final View include;
  public final TextView payFee;
  public final LinearLayout recLayout;
  /**
   * The typed amount is read from this EditText's live text, since the binding keeps no value of
   * its own.
   */
  public final EditText rechargeValue;
  /**
   * The two RecyclerViews are separate lists: recyRec and recyclerPay each need their own adapter.
   */
  public final RecyclerView recyRec;
  public final RecyclerView recyclerPay;
  public final TextView tCurrency;
  public final TextView tHas;
  public final TextView tPay;
  public final TextView tRealNum;

  /**
   * Views are stored in argument order, so a caller constructing this positionally must pass them
   * in exactly this sequence.
   */
  protected RechargeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnSubmit,
      TextView feeExtra, View include, TextView payFee, LinearLayout recLayout, EditText rechargeValue,
      RecyclerView recyRec, RecyclerView recyclerPay, TextView tCurrency, TextView tHas, TextView tPay,
      TextView tRealNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.feeExtra = feeExtra;
    this.include = include;
    this.payFee = payFee;
    this.recLayout = recLayout;
    this.rechargeValue = rechargeValue;
    this.recyRec = recyRec;
    this.recyclerPay = recyclerPay;
    this.tCurrency = tCurrency;
    this.tHas = tHas;
    this.tPay = tPay;
    this.tRealNum = tRealNum;
  }
}
