/*
 * Holds two text inputs, an included view and a submit button in final fields that a subclass
 * constructor sets once; there are no variables or listener here.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment group receiver layout: its views with ids.
 */
public abstract class EditContactBinding extends ViewDataBinding {
    public final EditText etNationalName;
    public final EditText etNationalPhone;
    public final View include;
    public final TextView btnSubmit;

    /**
     * Arguments are stored exactly as passed, with no null checks.
     */
    protected EditContactBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etNationalName, EditText etNationalPhone, View include, TextView btnSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etNationalName = etNationalName;
        this.etNationalPhone = etNationalPhone;
        this.include = include;
        this.btnSubmit = btnSubmit;
    }
}
