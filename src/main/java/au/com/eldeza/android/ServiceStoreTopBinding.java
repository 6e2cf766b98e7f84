package au.com.eldeza.android;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the service store top bar layout: its views with ids.
 */
public abstract class ServiceStoreTopBinding extends ViewDataBinding {
    public final View topBar;

    protected NonNullClickListener mHandler;

    protected ServiceStoreTopBinding(Object _bindingComponent, View _root, int _localFieldCount, View topBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
    }

    public abstract void setHandler(NonNullClickListener handler);
}
