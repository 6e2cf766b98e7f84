/*
 * Holds the views of the personal-info layout and its click-listener variable for concrete
 * bindings such as ActivityPersonInfoBinding. The constructor only stores the views that a
 * subclass pulls from its bindings array. The subclass decides how and when the listener reaches
 * the views. getClickListener returns whatever mClickListener holds, which is null before a
 * listener is set.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity person info layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityPersonalInfoBinding extends ViewDataBinding {
    public final View include;
    public final au.com.eldeza.android.widget.ImgSelectLayout imgSelect;
    public final TextView tName;
    public final TextView tEmail;
    public final ImageView ivAvatar;
    public final au.com.eldeza.android.widget.PwdTextView tPhone;
    public final View layoutEmail;

    /**
     * Written by the subclass's setClickListener, and read by getClickListener and by the
     * subclass's binding pass.
     */
    protected View.OnClickListener mClickListener;

    protected ActivityPersonalInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, au.com.eldeza.android.widget.ImgSelectLayout imgSelect, TextView tName, TextView tEmail, ImageView ivAvatar, au.com.eldeza.android.widget.PwdTextView tPhone, View layoutEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.imgSelect = imgSelect;
        this.tName = tName;
        this.tEmail = tEmail;
        this.ivAvatar = ivAvatar;
        this.tPhone = tPhone;
        this.layoutEmail = layoutEmail;
    }

    /**
     * Implementations store the listener and schedule a rebind, as ActivityPersonInfoBinding does
     * with dirty bit 0x1.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
