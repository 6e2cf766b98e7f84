/*
 * Holds the two id-bearing views of the pay-password screen: an included layout's root and the
 * custom password input.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity pay pwd1 layout: its views with ids.
 */
public abstract class PayPwd1Binding extends ViewDataBinding {
    public final View include6;
    /**
     * Typed as the app's own PwdInputView, so callers get its methods without a cast.
     */
    public final au.com.eldeza.android.widget.PwdInputView etPwd;

    protected PayPwd1Binding(Object _bindingComponent, View _root, int _localFieldCount, View include6, au.com.eldeza.android.widget.PwdInputView etPwd) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include6 = include6;
        this.etPwd = etPwd;
    }
}
