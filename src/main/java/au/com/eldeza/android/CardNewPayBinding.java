/*
 * Exposes four views of one layout, among them a Stripe CardInputWidget and a CheckBox, as public
 * final fields assigned once in the protected constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity card new pay layout: its views with ids.
 */
public abstract class CardNewPayBinding extends ViewDataBinding {
    public final View include13;
    public final com.stripe.android.view.CardInputWidget cardInputWidget;
    public final View scanButton;
    public final CheckBox rb;

    /**
     * Views come after the three arguments forwarded to ViewDataBinding, in the order include13,
     * cardInputWidget, scanButton, rb, which is not the order CardAddBinding uses for the names
     * the two classes share.
     */
    protected CardNewPayBinding(Object _bindingComponent, View _root, int _localFieldCount, View include13, com.stripe.android.view.CardInputWidget cardInputWidget, View scanButton, CheckBox rb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include13 = include13;
        this.cardInputWidget = cardInputWidget;
        this.scanButton = scanButton;
        this.rb = rb;
    }
}
