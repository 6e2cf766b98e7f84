/*
 * Holds the retrieve screen's four id-bearing views, fixed once at construction, with no
 * variables.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity retrieve to layout: its views with ids.
 */
public abstract class RetrieveToBinding extends ViewDataBinding {
    public final EditText etPhone;
    public final TextView areaSelect;
    /**
     * A plain View, so the included layout offers only View methods through this field.
     */
    public final View include;
    public final TextView tvNext;

    /**
     * Arguments map one-to-one onto the fields in this order.
     */
    protected RetrieveToBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etPhone, TextView areaSelect, View include, TextView tvNext) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etPhone = etPhone;
        this.areaSelect = areaSelect;
        this.include = include;
        this.tvNext = tvNext;
    }
}
