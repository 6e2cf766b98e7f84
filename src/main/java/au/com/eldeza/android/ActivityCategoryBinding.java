/*
 * Holds three views of a category layout as final fields set once by the protected constructor: a
 * View, a RecyclerView and a RefreshLayout, given in that order.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity category layout: its views with ids.
 */
public abstract class ActivityCategoryBinding extends ViewDataBinding {
    public final View v;
    public final RecyclerView w;
    public final RefreshLayout x;

    /**
     * The local field count passes straight to ViewDataBinding.
     */
    protected ActivityCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, View v, RecyclerView w, RefreshLayout x) {
        super(_bindingComponent, _root, _localFieldCount);
        this.v = v;
        this.w = w;
        this.x = x;
    }
}
