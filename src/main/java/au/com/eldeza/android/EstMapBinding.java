/*
 * Holds one included view in a final field, plus a click handler that subclasses set through the
 * abstract setHandler. There is no getter, so only subclasses and classes in this package can read
 * the handler.
 */
package au.com.eldeza.android;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the real-estate map layout: its views with ids.
 */
public abstract class EstMapBinding extends ViewDataBinding {
    public final View include;

    protected NonNullClickListener mHandler;

    protected EstMapBinding(Object _bindingComponent, View _root, int _localFieldCount, View include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
    }

    public abstract void setHandler(NonNullClickListener handler);
}
