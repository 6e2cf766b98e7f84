package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity account contain layout: its views with ids.
 */
public abstract class ActivityAccountContainBinding extends ViewDataBinding {

    protected ActivityAccountContainBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
