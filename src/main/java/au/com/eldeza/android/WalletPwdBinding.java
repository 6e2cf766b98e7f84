/*
 * Holds typed references to the wallet password screen's views, among them a password text widget,
 * back and right images and navigation views, plus one click listener variable. Each view reaches
 * the constructor as a parameter and is kept in a public final field. The listener lives in a
 * protected field, declared to be set through the abstract setter and read through the getter.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment card un bind layout: its views with ids, and the screen's variables.
 */
public abstract class WalletPwdBinding extends ViewDataBinding {
    public final View include14;
    public final LinearLayout opLayout;
    public final ImageView ivImg;
    public final au.com.eldeza.android.widget.PwdTextView pwdText;
    public final ImageView ivBack;
    public final ImageView iv_right;
    public final View view_nav;
    public final View txt_nav_tools;

    protected View.OnClickListener mClickListener;

    protected WalletPwdBinding(Object _bindingComponent, View _root, int _localFieldCount, View include14, LinearLayout opLayout, ImageView ivImg, au.com.eldeza.android.widget.PwdTextView pwdText, ImageView ivBack, ImageView iv_right, View view_nav, View txt_nav_tools) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include14 = include14;
        this.opLayout = opLayout;
        this.ivImg = ivImg;
        this.pwdText = pwdText;
        this.ivBack = ivBack;
        this.iv_right = iv_right;
        this.view_nav = view_nav;
        this.txt_nav_tools = txt_nav_tools;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns the field as is, which is null until something assigns it.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
