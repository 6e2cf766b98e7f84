/*
 * Holds the account info screen's view references and a single click listener variable. The
 * concrete subclass fills the final fields from its mapped bindings array and decides how a new
 * listener reaches the views. Callers read the views through the fields and set the listener
 * through setClickListener; getClickListener returns the last stored value, which is null before
 * any call.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment account info layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentAccountInfoBinding extends ViewDataBinding {
    public final EditText etName;
    public final EditText etPwd;
    public final EditText etEmail;
    public final View include;
    public final CheckBox ivEye;
    public final TextView btnSubmit;
    public final EditText etInviteCode;
    public final ImageView ivClear;
    public final TextView btn_submit;

    /**
     * Written by the subclass's setter and read by getClickListener and by the subclass when it
     * rebinds.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Each argument is stored in the field of the same name, so a subclass must pass the views in
     * exactly this order.
     */
    protected FragmentAccountInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etName, EditText etPwd, EditText etEmail, View include, CheckBox ivEye, TextView btnSubmit, EditText etInviteCode, ImageView ivClear, TextView btn_submit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etName = etName;
        this.etPwd = etPwd;
        this.etEmail = etEmail;
        this.include = include;
        this.ivEye = ivEye;
        this.btnSubmit = btnSubmit;
        this.etInviteCode = etInviteCode;
        this.ivClear = ivClear;
        this.btn_submit = btn_submit;
    }

    /**
     * An implementation stores the listener in mClickListener and must mark the binding dirty, or
     * the new listener would not reach the views until some other rebind.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
