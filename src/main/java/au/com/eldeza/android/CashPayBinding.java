/*
 * Exposes seven views of the cash payment layout as public final fields, five of them TextViews,
 * set once by the protected constructor after ViewDataBinding gets its three arguments.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity pay cash layout: its views with ids.
 */
public abstract class CashPayBinding extends ViewDataBinding {
    public final View include;
    public final View opalUse;
    public final TextView opalInfo;
    public final TextView btnConfirm;
    public final TextView price;
    public final TextView orderInfo;
    public final TextView orderSn;

    /**
     * Five of the seven view arguments share the type TextView, so swapping two of them, for
     * example price and orderSn, still compiles but points each field at the other view.
     */
    protected CashPayBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, View opalUse, TextView opalInfo, TextView btnConfirm, TextView price, TextView orderInfo, TextView orderSn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.opalUse = opalUse;
        this.opalInfo = opalInfo;
        this.btnConfirm = btnConfirm;
        this.price = price;
        this.orderInfo = orderInfo;
        this.orderSn = orderSn;
    }
}
