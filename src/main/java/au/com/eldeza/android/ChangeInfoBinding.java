/*
 * Exposes three views, one of them an EditText, as public final fields set once by the protected
 * constructor after ViewDataBinding gets its three arguments.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity change info layout: its views with ids.
 */
public abstract class ChangeInfoBinding extends ViewDataBinding {
    public final View include;
    public final EditText et;
    public final TextView btnSubmit;

    protected ChangeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, EditText et, TextView btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.et = et;
        this.btnSubmit = btnSubmit;
    }
}
