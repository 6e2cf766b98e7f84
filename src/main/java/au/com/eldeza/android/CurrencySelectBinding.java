/*
 * Declares the binding for a layout with an include and three currency views. The four view
 * references are fixed when the binding is built. One click-listener variable is kept in
 * mListener, which a subclass fills through setListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment out coin type layout: its views with ids, and the screen's variables.
 */
public abstract class CurrencySelectBinding extends ViewDataBinding {
    public final View include;
    public final View tv_aud;
    public final View tv_rmb;
    public final View tv_nzd;

    protected View.OnClickListener mListener;

    /**
     * Each view argument is stored once and stays final. The component, root and observed-field
     * count go to the superclass unchanged.
     */
    protected CurrencySelectBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, View tv_aud, View tv_rmb, View tv_nzd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.tv_aud = tv_aud;
        this.tv_rmb = tv_rmb;
        this.tv_nzd = tv_nzd;
    }

    /**
     * Abstract, so how the listener reaches the views is left to the subclass.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
