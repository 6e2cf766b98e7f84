/*
 * Holds the invite form's views in final fields that a subclass constructor sets once. It also
 * holds a click listener variable, set through the abstract setListener and read back through
 * getListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity driver invite layout: its views with ids, and the screen's variables.
 */
public abstract class DriverInviteBinding extends ViewDataBinding {
    public final View include9;
    public final CheckBox rbFullTime;
    public final EditText etName;
    public final EditText etPhone;
    public final EditText etMail;
    public final TextView tCity;
    public final TextView tvWorkCapital;
    public final TextView btnApply;

    /**
     * Null until assigned, so callers of getListener must handle a missing listener.
     */
    protected View.OnClickListener mListener;

    /**
     * include9 is typed as a plain View, so reaching anything below it needs a cast or a
     * findViewById lookup.
     */
    protected DriverInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, View include9, CheckBox rbFullTime, EditText etName, EditText etPhone, EditText etMail, TextView tCity, TextView tvWorkCapital, TextView btnApply) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include9 = include9;
        this.rbFullTime = rbFullTime;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etMail = etMail;
        this.tCity = tCity;
        this.tvWorkCapital = tvWorkCapital;
        this.btnApply = btnApply;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
