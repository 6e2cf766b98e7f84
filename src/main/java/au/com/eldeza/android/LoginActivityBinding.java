package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity login layout: its views with ids.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
    public final EditText v;
    public final EditText w;
    public final View x;
    public final View a;
    public final CheckBox y;
    public final TextView tvForgetPwd;
    public final TextView btnLogin;
    public final ImageView ivEye;

    protected LoginActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText v, EditText w, View x, View a, CheckBox y, TextView tvForgetPwd, TextView btnLogin, ImageView ivEye) {
        super(_bindingComponent, _root, _localFieldCount);
        this.v = v;
        this.w = w;
        this.x = x;
        this.a = a;
        this.y = y;
        this.tvForgetPwd = tvForgetPwd;
        this.btnLogin = btnLogin;
        this.ivEye = ivEye;
    }
}
