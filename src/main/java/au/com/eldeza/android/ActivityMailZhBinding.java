/*
 * Abstract base for a binding that exposes eight views and one included layout's binding as public
 * final fields, plus a click-listener variable. A subclass casts the inflated views and passes
 * them to the constructor in a fixed order. Its setClickListener stores the listener in
 * mClickListener and applies it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity mail zh layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityMailZhBinding extends ViewDataBinding {
    public final View include;
    /**
     * This holds the included layout's own binding rather than a view, so its views are reached
     * through this field.
     */
    public final LayoutCommonHomeBinding mailCommon;
    public final RecyclerView mRecycler;
    public final RefreshLayout refreshLayout;
    public final NestedScrollView nestedScrollView;
    public final TextView tvKey;
    public final LinearLayout llTabSearch;
    public final TextView tvMore;
    public final LinearLayout llMore;

    /**
     * Written by the subclass's setClickListener; it is null until a listener is set.
     */
    protected View.OnClickListener mClickListener;

    /**
     * The parameter order must match the subclass's slot casts, because same-typed views swapped
     * in order would bind to the wrong fields without an error.
     */
    protected ActivityMailZhBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, LayoutCommonHomeBinding mailCommon, RecyclerView mRecycler, RefreshLayout refreshLayout, NestedScrollView nestedScrollView, TextView tvKey, LinearLayout llTabSearch, TextView tvMore, LinearLayout llMore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.mailCommon = mailCommon;
        this.mRecycler = mRecycler;
        this.refreshLayout = refreshLayout;
        this.nestedScrollView = nestedScrollView;
        this.tvKey = tvKey;
        this.llTabSearch = llTabSearch;
        this.tvMore = tvMore;
        this.llMore = llMore;
    }

    /**
     * Implementations store the listener, mark the binding dirty and schedule the rebind that
     * wires it.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    /**
     * Returns the stored listener, which may not be on the views yet if a rebind is still pending.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
