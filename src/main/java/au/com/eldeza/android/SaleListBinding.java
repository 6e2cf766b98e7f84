/*
 * Holds the views of one list screen as final fields, plus a click handler variable. A subclass
 * supplies setClickHandler, and getClickHandler reads back whatever that setter stored in
 * mClickHandler. The root view and local field count go straight to ViewDataBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the fragment distri sort2 layout: its views with ids, and the screen's variables.
 */
public abstract class SaleListBinding extends ViewDataBinding {
    public final RefreshLayout mRefreshLayout;
    public final RecyclerView recyclerList;
    public final View include;

    /**
     * Stays null until a subclass's setClickHandler stores a listener, and getClickHandler returns
     * it as is.
     */
    protected View.OnClickListener mClickHandler;

    /**
     * Each view arrives already found and is kept in a final field, so the references never change
     * after construction.
     */
    protected SaleListBinding(Object _bindingComponent, View _root, int _localFieldCount, RefreshLayout mRefreshLayout, RecyclerView recyclerList, View include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRefreshLayout = mRefreshLayout;
        this.recyclerList = recyclerList;
        this.include = include;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }
}
