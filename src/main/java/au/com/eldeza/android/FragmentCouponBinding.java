/*
 * Holds the coupon QR screen's view references: the title, expiry, info and code texts, the QR
 * image, and a phone row with its call icon. The fields are final and set once by the subclass
 * constructor. The class declares no variables, so it has nothing of its own to rebind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment coupon qrcode layout: its views with ids.
 */
public abstract class FragmentCouponBinding extends ViewDataBinding {
    public final View include16;
    public final TextView cTitle;
    public final TextView cExpire;
    public final TextView cInfo;
    public final TextView tvCouponCode;
    public final ImageView ivQrCode;
    public final LinearLayout phoneLayout;
    public final TextView storePhone;
    public final ImageView ivCall;

    /**
     * Each argument lands in the field of the same name, so a subclass must pass the views in this
     * order.
     */
    protected FragmentCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, View include16, TextView cTitle, TextView cExpire, TextView cInfo, TextView tvCouponCode, ImageView ivQrCode, LinearLayout phoneLayout, TextView storePhone, ImageView ivCall) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include16 = include16;
        this.cTitle = cTitle;
        this.cExpire = cExpire;
        this.cInfo = cInfo;
        this.tvCouponCode = tvCouponCode;
        this.ivQrCode = ivQrCode;
        this.phoneLayout = phoneLayout;
        this.storePhone = storePhone;
        this.ivCall = ivCall;
    }
}
