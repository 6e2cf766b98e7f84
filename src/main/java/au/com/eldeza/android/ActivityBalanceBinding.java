/*
 * Abstract binding that holds seven id'd views of the balance layout, passed in by the subclass,
 * and one untyped variable, the view model. The subclass's setViewModel stores it and schedules a
 * rebind. getViewModel returns the last value, null before any set.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity balance layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityBalanceBinding extends ViewDataBinding {
    public final View include;
    public final TextView tWalletNum;
    public final TextView tCurrency;
    public final TextView tOutBill;
    public final LinearLayout outBill;
    public final View charge;
    public final ImageView iv_Back;

    /**
     * Declared as Object, so any value is accepted; ActivityBalanceBindingImpl uses it only when
     * it is a View.OnClickListener.
     */
    protected Object mViewModel;

    protected ActivityBalanceBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView tWalletNum, TextView tCurrency, TextView tOutBill, LinearLayout outBill, View charge, ImageView iv_Back) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.tWalletNum = tWalletNum;
        this.tCurrency = tCurrency;
        this.tOutBill = tOutBill;
        this.outBill = outBill;
        this.charge = charge;
        this.iv_Back = iv_Back;
    }

    public abstract void setViewModel(Object viewModel);

    public Object getViewModel() {
        return mViewModel;
    }
}
