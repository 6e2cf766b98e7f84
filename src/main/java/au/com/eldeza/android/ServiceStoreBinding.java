/*
 * Groups a tab layout with two nested bindings, the top bar and the contact bar, so callers reach
 * those views through busTop and botContactLayout. It declares one handler variable, which a
 * subclass sets.
 */
package au.com.eldeza.android;

import android.view.View;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the real-estate service store layout: its views with ids.
 */
public abstract class ServiceStoreBinding extends ViewDataBinding {
    /**
     * This is a nested binding rather than a view, so its own views are reached through it.
     */
    public final ServiceStoreTopBinding busTop;
    public final TabLayout tabLayout;
    public final ContactBarBinding botContactLayout;

    /**
     * Protected with no getter, so it stays null until setHandler runs.
     */
    protected NonNullClickListener mHandler;

    protected ServiceStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, ServiceStoreTopBinding busTop, TabLayout tabLayout, ContactBarBinding botContactLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busTop = busTop;
        this.tabLayout = tabLayout;
        this.botContactLayout = botContactLayout;
    }

    public abstract void setHandler(NonNullClickListener handler);
}
