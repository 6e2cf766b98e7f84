/*
 * Holds a ViewPager and a LinearLayout in final fields that a subclass constructor sets once. No
 * variables are declared here, so the binding only gives typed access to these two views.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the real-estate home layout: its views with ids.
 */
public abstract class EstateBinding extends ViewDataBinding {
    public final ViewPager container;
    public final LinearLayout mNavigation;

    protected EstateBinding(Object _bindingComponent, View _root, int _localFieldCount, ViewPager container, LinearLayout mNavigation) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.mNavigation = mNavigation;
    }
}
