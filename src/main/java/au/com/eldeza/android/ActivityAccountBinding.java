/*
 * Abstract binding for the account layout. It keeps eleven id'd views, which the subclass finds
 * and passes in, and one variable, the click listener. The subclass implements setClickListener to
 * store the listener and schedule a rebind. getClickListener returns whatever was last stored,
 * null until then.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity account layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityAccountBinding extends ViewDataBinding {
    public final View include;
    public final TextView servicePhone;
    public final ImageView phoneIcon;
    public final ImageView googleLogin;
    public final ImageView facebookLogin;
    public final ImageView wechatLogin;
    public final ImageView qqLogin;
    public final TextView textView;
    public final View login;
    public final View register;
    public final LinearLayout phoneLayout;

    /**
     * Written only by the subclass's setter; executeBindings there hands it to the layout's
     * clickable views.
     */
    protected View.OnClickListener mClickListener;

    protected ActivityAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView servicePhone, ImageView phoneIcon, ImageView googleLogin, ImageView facebookLogin, ImageView wechatLogin, ImageView qqLogin, TextView textView, View login, View register, LinearLayout phoneLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.servicePhone = servicePhone;
        this.phoneIcon = phoneIcon;
        this.googleLogin = googleLogin;
        this.facebookLogin = facebookLogin;
        this.wechatLogin = wechatLogin;
        this.qqLogin = qqLogin;
        this.textView = textView;
        this.login = login;
        this.register = register;
        this.phoneLayout = phoneLayout;
    }

    /**
     * Implementations store the listener and mark it dirty; the views receive it at the next
     * binding pass, not at once.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
