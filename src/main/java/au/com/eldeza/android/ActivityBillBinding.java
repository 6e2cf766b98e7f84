/*
 * Declares the three view references of a bill screen layout that a data binding subclass fills
 * in: a plain View, a RecyclerView and a RefreshLayout. Each is final and is set once through the
 * protected constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity bill layout: its views with ids.
 */
public abstract class ActivityBillBinding extends ViewDataBinding {
    public final View include12;
    public final RecyclerView recycler;
    public final RefreshLayout refreshLayout;

    /**
     * The local field count goes straight to ViewDataBinding, and the view arguments must be given
     * in the order the subclass maps them.
     */
    protected ActivityBillBinding(Object _bindingComponent, View _root, int _localFieldCount, View include12, RecyclerView recycler, RefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include12 = include12;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }
}
