/*
 * Holds the views of a form layout as public final fields, along with a click listener variable
 * that subclasses bind. The constructor first passes the binding component, root and local field
 * count to ViewDataBinding, then stores each view it is given. The abstract setClickListener
 * leaves storing the listener to a concrete subclass, and getClickListener reads back whatever
 * that subclass put in mClickListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment trans bitcon layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentTransferBinding extends ViewDataBinding {
    public final LinearLayout secOkLayout;
    public final TextView tAcOut;
    public final TextView tAcIn;
    public final TextView tNum;
    public final TextView tExtra;
    public final EditText etName;
    public final EditText etNum;
    public final EditText etExtra;
    public final TextView btnNext;
    public final View include;
    public final TextView tDetailInfo;
    public final TextView btnPayPrivacy;
    public final TextView tvMax;
    public final TextView tvCancel;
    public final TextView tvNext;

    /**
     * Null until a subclass's setClickListener stores a value, so getClickListener returns null
     * before then.
     */
    protected View.OnClickListener mClickListener;

    /**
     * The parameter order differs from the field order, since etExtra comes last after tvNext.
     * Several parameters share the TextView type, so passing two of them out of order compiles but
     * wires the wrong view.
     */
    protected FragmentTransferBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout secOkLayout, TextView tAcOut, TextView tAcIn, TextView tNum, TextView tExtra, EditText etName, EditText etNum, TextView btnNext, View include, TextView tDetailInfo, TextView btnPayPrivacy, TextView tvMax, TextView tvCancel, TextView tvNext, EditText etExtra) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secOkLayout = secOkLayout;
        this.tAcOut = tAcOut;
        this.tAcIn = tAcIn;
        this.tNum = tNum;
        this.tExtra = tExtra;
        this.etName = etName;
        this.etNum = etNum;
        this.btnNext = btnNext;
        this.include = include;
        this.tDetailInfo = tDetailInfo;
        this.btnPayPrivacy = btnPayPrivacy;
        this.tvMax = tvMax;
        this.tvCancel = tvCancel;
        this.tvNext = tvNext;
        this.etExtra = etExtra;
    }

    /**
     * An implementation must write mClickListener, or getClickListener keeps returning the old
     * value.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
