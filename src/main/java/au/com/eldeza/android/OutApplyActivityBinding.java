/*
 * Exposes the out-apply screen's views as final fields set once by the constructor, plus a
 * click-listener variable. A subclass writes that variable through setClickListener, and
 * getClickListener returns it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity out apply layout: its views with ids, and the screen's variables.
 */
public abstract class OutApplyActivityBinding extends ViewDataBinding {
    /**
     * The wallet number is read from this EditText's live text; the binding keeps no copy of the
     * entry.
     */
    public final EditText etWalletNum;
    /**
     * A plain View, so only View methods are reachable on the included layout's root through this
     * field.
     */
    public final View include;
    public final TextView tCurrency;
    public final TextView feeExtra;
    public final TextView tNumLimit;
    public final TextView tInfo;
    public final ImageView ivType;
    public final TextView tvType;
    public final TextView tTypeInfo;
    public final TextView tv_in_info;
    public final View tv_max;
    /**
     * Declared as a TextView, so a click here arrives through a click listener rather than any
     * button type.
     */
    public final TextView btn_sign_out;
    public final ImageView ivBack;

    /**
     * Null until a subclass assigns it, and getClickListener returns it unchanged.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Argument order must match the field order, because each view is stored positionally with no
     * id lookup.
     */
    protected OutApplyActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etWalletNum, View include, TextView tCurrency, TextView feeExtra, TextView tNumLimit, TextView tInfo, ImageView ivType, TextView tvType, TextView tTypeInfo, TextView tv_in_info, View tv_max, TextView btn_sign_out, ImageView ivBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etWalletNum = etWalletNum;
        this.include = include;
        this.tCurrency = tCurrency;
        this.feeExtra = feeExtra;
        this.tNumLimit = tNumLimit;
        this.tInfo = tInfo;
        this.ivType = ivType;
        this.tvType = tvType;
        this.tTypeInfo = tTypeInfo;
        this.tv_in_info = tv_in_info;
        this.tv_max = tv_max;
        this.btn_sign_out = btn_sign_out;
        this.ivBack = ivBack;
    }

    /**
     * Abstract, so the concrete binding decides how the listener is passed on to the layout.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
