/*
 * Holds typed references to the withdrawal result screen's views: a line view, four rows and four
 * texts, an included view and a go-to-account text, plus a listener variable. Views are fixed at
 * construction. The listener sits in a protected field with an abstract setter and a getter that
 * returns it as is, null until assigned.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment out apply ok layout: its views with ids, and the screen's variables.
 */
public abstract class WithdrawInfoBinding extends ViewDataBinding {
    public final View vline;
    public final LinearLayout ll1;
    public final LinearLayout ll2;
    public final LinearLayout ll3;
    public final LinearLayout ll4;
    public final TextView t1;
    public final TextView t2;
    public final TextView t3;
    public final TextView t4;
    public final View include;
    public final TextView tvGoAccount;

    /**
     * Not set by the constructor.
     */
    protected View.OnClickListener mListener;

    protected WithdrawInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View vline, LinearLayout ll1, LinearLayout ll2, LinearLayout ll3, LinearLayout ll4, TextView t1, TextView t2, TextView t3, TextView t4, View include, TextView tvGoAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vline = vline;
        this.ll1 = ll1;
        this.ll2 = ll2;
        this.ll3 = ll3;
        this.ll4 = ll4;
        this.t1 = t1;
        this.t2 = t2;
        this.t3 = t3;
        this.t4 = t4;
        this.include = include;
        this.tvGoAccount = tvGoAccount;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
