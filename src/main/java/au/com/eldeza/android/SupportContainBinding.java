/*
 * Holds a support screen's views, which a subclass constructor passes in, and one click-listener
 * variable. setListener is left to the subclass. getListener only reads mListener, so it returns
 * null until that field is assigned.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity support contain layout: its views with ids, and the screen's variables.
 */
public abstract class SupportContainBinding extends ViewDataBinding {
    public final View include;
    public final TextView tcTitle;
    public final TextView tContent;
    public final View navBack;

    protected View.OnClickListener mListener;

    /**
     * The views are stored exactly as given; nothing here checks them for null.
     */
    protected SupportContainBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView tcTitle, TextView tContent, View navBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.tcTitle = tcTitle;
        this.tContent = tContent;
        this.navBack = navBack;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
