/*
 * Holds the register screen's views as final fields set once in the constructor, with no variables
 * to bind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity register layout: its views with ids.
 */
public abstract class RegisterActivityBinding extends ViewDataBinding {
    public final EditText etPhone;
    public final TextView areaSelect;
    /**
     * A plain View for the included layout, so only View methods are reachable on it here.
     */
    public final View include;
    public final TextView tvRegister;
    public final TextView tvUserNote;
    public final TextView tvUserProtect;

    /**
     * Each argument is stored in its same-named field, so positional callers must keep this order.
     */
    protected RegisterActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etPhone, TextView areaSelect, View include, TextView tvRegister, TextView tvUserNote, TextView tvUserProtect) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.areaSelect = areaSelect;
        this.include = include;
        this.tvRegister = tvRegister;
        this.tvUserNote = tvUserNote;
        this.tvUserProtect = tvUserProtect;
    }
}
