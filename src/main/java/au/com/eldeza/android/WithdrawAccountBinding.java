/*
 * Holds typed references to the withdrawal account form: two input groups, one with account and
 * name fields and one with account number, name, etBsb and bank name fields, plus a next text, an
 * included view and a listener variable. Views are fixed at construction. The listener sits in a
 * protected field with an abstract setter and a getter.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment out info layout: its views with ids, and the screen's variables.
 */
public abstract class WithdrawAccountBinding extends ViewDataBinding {
    public final LinearLayout aliLayout;
    public final LinearLayout bankLayout;
    public final View include;
    public final EditText etAliAccount;
    public final EditText etAliName;
    public final EditText etAccountNum;
    public final EditText etAccountName;
    public final EditText etBsb;
    public final EditText etBankName;
    public final TextView tvNext;

    protected View.OnClickListener mListener;

    protected WithdrawAccountBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout aliLayout, LinearLayout bankLayout, View include, EditText etAliAccount, EditText etAliName, EditText etAccountNum, EditText etAccountName, EditText etBsb, EditText etBankName, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aliLayout = aliLayout;
        this.bankLayout = bankLayout;
        this.include = include;
        this.etAliAccount = etAliAccount;
        this.etAliName = etAliName;
        this.etAccountNum = etAccountNum;
        this.etAccountName = etAccountName;
        this.etBsb = etBsb;
        this.etBankName = etBankName;
        this.tvNext = tvNext;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        // Returns the field as is. It is null until something assigns it, since the constructor
        // does not.
        return mListener;
    }
}
