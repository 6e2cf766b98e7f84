/*
 * Abstract binding type that exposes three views of an order change layout as public final fields,
 * each set once by the subclass constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity order change layout: its views with ids.
 */
public abstract class ActivityOrderChangeBinding extends ViewDataBinding {
    public final View include;
    public final View confirmButton;
    public final EditText et;

    /**
     * The three views are positional, so a subclass must pass them in the same order as the
     * fields.
     */
    protected ActivityOrderChangeBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, View confirmButton, EditText et) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.confirmButton = confirmButton;
        this.et = et;
    }
}
