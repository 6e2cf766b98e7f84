/*
 * Gives typed access to seven views of one screen, among them an EditText and a PwdTextView, each
 * stored once in a final field after ViewDataBinding is set up. A click listener is the only
 * variable: a subclass implements setListener, and getListener reads the field back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity check sms code layout: its views with ids, and the screen's variables.
 */
public abstract class SmsCodeBinding extends ViewDataBinding {
    public final View include;
    public final EditText etSms;
    public final au.com.eldeza.android.widget.PwdTextView phoneView;
    public final TextView mNext;
    public final View reAgain;
    public final TextView smsTimeInfo;
    public final View clear;

    /**
     * Stays null until a subclass assigns it, so getListener can return null.
     */
    protected View.OnClickListener mListener;

    protected SmsCodeBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, EditText etSms, au.com.eldeza.android.widget.PwdTextView phoneView, TextView mNext, View reAgain, TextView smsTimeInfo, View clear) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.etSms = etSms;
        this.phoneView = phoneView;
        this.mNext = mNext;
        this.reAgain = reAgain;
        this.smsTimeInfo = smsTimeInfo;
        this.clear = clear;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
