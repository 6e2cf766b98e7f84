/*
 * Exposes the Stripe CardInputWidget and two plain views of one layout as public final fields,
 * each stored once by the protected constructor after ViewDataBinding receives the binding
 * component, root view and local field count; only a concrete subclass can be instantiated.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity card add layout: its views with ids.
 */
public abstract class CardAddBinding extends ViewDataBinding {
    public final com.stripe.android.view.CardInputWidget cardInputWidget;
    public final View include13;
    public final View v_bg_scan;

    protected CardAddBinding(Object _bindingComponent, View _root, int _localFieldCount, com.stripe.android.view.CardInputWidget cardInputWidget, View include13, View v_bg_scan) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cardInputWidget = cardInputWidget;
        this.include13 = include13;
        this.v_bg_scan = v_bg_scan;
    }
}
