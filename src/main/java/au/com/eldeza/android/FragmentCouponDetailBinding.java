/*
 * Declares the coupon buy screen's views and its single click variable, mClick. The subclass
 * supplies the views through the constructor and implements setClick to store the listener and
 * schedule a rebind. getClick returns the value last stored, which is null before any call.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment coupon buy layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentCouponDetailBinding extends ViewDataBinding {
    public final View include17;
    public final TextView usCount;
    public final TextView totalPrice;
    public final TextView price;
    public final ImageView ivSub;
    public final ImageView ivPlus;
    public final ImageView imgStore;
    public final TextView cTitle;
    public final TextView expire;
    public final TextView tvhtml;
    public final View again;
    public final View confirm;

    /**
     * Shared with the subclass, which writes it in setClick and reads it in executeBindings.
     */
    protected View.OnClickListener mClick;

    /**
     * Arguments are stored in the same-named fields, so a subclass must pass them in this order.
     */
    protected FragmentCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View include17, TextView usCount, TextView totalPrice, TextView price, ImageView ivSub, ImageView ivPlus, ImageView imgStore, TextView cTitle, TextView expire, TextView tvhtml, View again, View confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include17 = include17;
        this.usCount = usCount;
        this.totalPrice = totalPrice;
        this.price = price;
        this.ivSub = ivSub;
        this.ivPlus = ivPlus;
        this.imgStore = imgStore;
        this.cTitle = cTitle;
        this.expire = expire;
        this.tvhtml = tvhtml;
        this.again = again;
        this.confirm = confirm;
    }

    /**
     * An implementation must also mark the binding dirty, or the listener would not reach the
     * views until some other rebind.
     */
    public abstract void setClick(View.OnClickListener click);

    public View.OnClickListener getClick() {
        return mClick;
    }
}
