/*
 * Declares the view fields and the click-listener variable for the search layout, leaving how the
 * listener reaches the views to a subclass. Each view is passed in once through the constructor
 * and held in a final field. setClickListener is abstract, and getClickListener reads back
 * whatever mClickListener last received.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the fragment search layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentSearchResultBinding extends ViewDataBinding {
    public final RefreshLayout refresh;
    public final RecyclerView recycler;
    /**
     * A binding for the included category layout rather than a plain View; FragmentSearchBinding
     * forwards invalidation and binding passes to it.
     */
    public final CategoryLayoutBinding includeCategory;
    public final LinearLayout c1_layout;
    public final LinearLayout c2_layout;
    public final LinearLayout c3_layout;
    public final LinearLayout c4_layout;

    /**
     * Written by the subclass's setClickListener; it stays null until a listener is set.
     */
    protected View.OnClickListener mClickListener;

    protected FragmentSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, RefreshLayout refresh, RecyclerView recycler, CategoryLayoutBinding includeCategory, LinearLayout c1_layout, LinearLayout c2_layout, LinearLayout c3_layout, LinearLayout c4_layout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refresh = refresh;
        this.recycler = recycler;
        this.includeCategory = includeCategory;
        this.c1_layout = c1_layout;
        this.c2_layout = c2_layout;
        this.c3_layout = c3_layout;
        this.c4_layout = c4_layout;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
