/*
 * Holds the login layout's views for subclasses, which pass the views in through the constructor
 * and implement setListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity login layout: its views with ids.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
    public final EditText etAccount;
    public final EditText etLoginPwd;
    public final View include;
    public final CheckBox ivEye;
    public final TextView tvForgetPwd;
    public final View btnLogin;
    public final TextView tvLogin;
    /**
     * Read by getListener. This class never assigns it, so it stays null unless a subclass's
     * setListener stores the listener here.
     */
    protected View.OnClickListener mListener;

    /**
     * The views arrive already found; the constructor only stores them and passes _localFieldCount
     * straight to ViewDataBinding.
     */
    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etAccount, EditText etLoginPwd, View include, CheckBox ivEye, TextView tvForgetPwd, View btnLogin, TextView tvLogin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etAccount = etAccount;
        this.etLoginPwd = etLoginPwd;
        this.include = include;
        this.ivEye = ivEye;
        this.tvForgetPwd = tvForgetPwd;
        this.btnLogin = btnLogin;
        this.tvLogin = tvLogin;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
