package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the dialog video length limit layout: its views with ids, and the screen's variables.
 */
public abstract class DialogVideoLengthLimitBinding extends ViewDataBinding {
    public final View setCloseListener;
    public final View setRechargeListener;

    protected Object mLimit;

    protected DialogVideoLengthLimitBinding(Object _bindingComponent, View _root, int _localFieldCount, View setCloseListener, View setRechargeListener) {
        super(_bindingComponent, _root, _localFieldCount);
        this.setCloseListener = setCloseListener;
        this.setRechargeListener = setRechargeListener;
    }

    public abstract void setLimit(Object limit);

    public Object getLimit() {
        return mLimit;
    }
}
