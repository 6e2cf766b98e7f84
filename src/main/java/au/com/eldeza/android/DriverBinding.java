/*
 * Holds the driver screen's views in final fields that a subclass constructor passes in once. It
 * also holds a click listener variable, which subclasses set through setListener and callers read
 * back through getListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity driver layout: its views with ids, and the screen's variables.
 */
public abstract class DriverBinding extends ViewDataBinding {
    public final LinearLayout topLayout;
    public final ImageView ivDriAvatar;
    public final TextView tName;
    public final TextView tvTitle;
    public final View rl1;
    public final View rl2;
    public final View rl3;
    public final View rl4;
    public final TextView tEdit;

    /**
     * Null until something assigns it, so getListener can return null.
     */
    protected View.OnClickListener mListener;

    protected DriverBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, ImageView ivDriAvatar, TextView tName, TextView tvTitle, View rl1, View rl2, View rl3, View rl4, TextView tEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.ivDriAvatar = ivDriAvatar;
        this.tName = tName;
        this.tvTitle = tvTitle;
        this.rl1 = rl1;
        this.rl2 = rl2;
        this.rl3 = rl3;
        this.rl4 = rl4;
        this.tEdit = tEdit;
    }

    /**
     * Abstract here, so getListener only returns a value if the implementing subclass writes
     * mListener.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
