package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity support include layout: its views with ids.
 */
public abstract class ActivitySupportIncludeBinding extends ViewDataBinding {

    protected ActivitySupportIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
