package au.com.eldeza.android;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the service store contact bar layout: its views with ids.
 */
public abstract class ContactBarBinding extends ViewDataBinding {

    protected NonNullClickListener mHandler;

    protected ContactBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setHandler(NonNullClickListener handler);
}
