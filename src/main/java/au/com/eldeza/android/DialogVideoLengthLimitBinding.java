/*
 * Declares the binding for the video length limit dialog. It exposes the limit text plus close and
 * recharge views, and it holds two click listeners and an int limit for a subclass to set. The
 * getters return the stored fields, which stay null and 0 until a setter writes them.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the video length limit dialog: the limit text and its close and recharge buttons.
 */
public abstract class DialogVideoLengthLimitBinding extends ViewDataBinding {
    public final TextView limitText;
    public final View close;
    public final TextView recharge;

    protected View.OnClickListener mCloseListener;
    protected View.OnClickListener mRechargeListener;
    protected int mLimit;

    /**
     * The three views are assigned once here and stay final.
     */
    protected DialogVideoLengthLimitBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView limitText, View close, TextView recharge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.limitText = limitText;
        this.close = close;
        this.recharge = recharge;
    }

    /**
     * The cast holds only when the view comes from dialog_video_length_limit.
     */
    public static DialogVideoLengthLimitBinding bind(View view) {
        return (DialogVideoLengthLimitBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_video_length_limit);
    }

    public abstract void setCloseListener(View.OnClickListener closeListener);

    public abstract void setRechargeListener(View.OnClickListener rechargeListener);

    public abstract void setLimit(int limit);

    public View.OnClickListener getCloseListener() {
        return mCloseListener;
    }

    public View.OnClickListener getRechargeListener() {
        return mRechargeListener;
    }

    public int getLimit() {
        return mLimit;
    }
}
