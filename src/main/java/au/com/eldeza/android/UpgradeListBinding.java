/*
 * Holds a list screen's RecyclerView, its RefreshLayout and an included view, plus one view-model
 * variable typed as NonNullClickListener. setViewModel is left to the subclass. getViewModel
 * returns mViewModel, which is null until that field is assigned.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the fragment upgrade layout: its views with ids, and the screen's variables.
 */
public abstract class UpgradeListBinding extends ViewDataBinding {
    public final RecyclerView recyclerList;
    public final RefreshLayout mRefreshLayout;
    public final View include;

    protected NonNullClickListener mViewModel;

    /**
     * The three views are stored exactly as given; the local field count goes straight to
     * ViewDataBinding.
     */
    protected UpgradeListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerList, RefreshLayout mRefreshLayout, View include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.mRefreshLayout = mRefreshLayout;
        this.include = include;
    }

    public abstract void setViewModel(NonNullClickListener viewModel);

    public NonNullClickListener getViewModel() {
        return mViewModel;
    }
}
