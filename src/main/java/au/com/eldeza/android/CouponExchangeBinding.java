/*
 * Exposes an EditText and a TextView of the coupon exchange layout, plus the included view, as
 * public final fields set once by the protected constructor after ViewDataBinding gets its three
 * arguments.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity coupon exchange layout: its views with ids.
 */
public abstract class CouponExchangeBinding extends ViewDataBinding {
    public final View include;
    public final EditText etExchange;
    public final TextView btnExchange;

    protected CouponExchangeBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, EditText etExchange, TextView btnExchange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.etExchange = etExchange;
        this.btnExchange = btnExchange;
    }
}
