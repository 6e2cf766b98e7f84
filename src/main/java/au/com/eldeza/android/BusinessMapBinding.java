package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity business map layout: its views with ids.
 */
public abstract class BusinessMapBinding extends ViewDataBinding {
    public final View includeMap;

    protected BusinessMapBinding(Object _bindingComponent, View _root, int _localFieldCount, View includeMap) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeMap = includeMap;
    }
}
