/*
 * Exposes the order map screen's views as final fields fixed at construction, so callers reach
 * them directly instead of looking them up. It also keeps one click-listener variable, which a
 * subclass writes through setListener and getListener reads back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity order map detail layout: its views with ids, and the screen's variables.
 */
public abstract class OrderMapDetailBinding extends ViewDataBinding {
    public final TextView tOrderSn;
    public final TextView tvStatus;
    public final TextView tvStatusInfo;
    public final TextView op1;
    /**
     * Typed as View rather than a widget, so callers get only View methods on op3, back, op2 and
     * favor_address_tv.
     */
    public final View op3;
    public final ImageView deliverIv;
    public final TextView deliverName;
    public final ImageView ivTel;
    public final WebView browser;
    public final ImageView ivPhoneProtect;
    public final ImageView ivBack;
    public final ImageView iv_contact;
    public final View back;
    public final View op2;
    public final View favor_address_tv;

    /**
     * Starts null, so getListener returns null until a subclass assigns it.
     */
    protected View.OnClickListener mListener;

    /**
     * The view arguments arrive in the same order as the fields, and each is stored once.
     * _localFieldCount goes straight to the base class.
     */
    protected OrderMapDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tOrderSn, TextView tvStatus, TextView tvStatusInfo, TextView op1, View op3, ImageView deliverIv, TextView deliverName, ImageView ivTel, WebView browser, ImageView ivPhoneProtect, ImageView ivBack, ImageView iv_contact, View back, View op2, View favor_address_tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tOrderSn = tOrderSn;
        this.tvStatus = tvStatus;
        this.tvStatusInfo = tvStatusInfo;
        this.op1 = op1;
        this.op3 = op3;
        this.deliverIv = deliverIv;
        this.deliverName = deliverName;
        this.ivTel = ivTel;
        this.browser = browser;
        this.ivPhoneProtect = ivPhoneProtect;
        this.ivBack = ivBack;
        this.iv_contact = iv_contact;
        this.back = back;
        this.op2 = op2;
        this.favor_address_tv = favor_address_tv;
    }

    /**
     * Abstract, so the concrete binding decides how the listener reaches the views.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
