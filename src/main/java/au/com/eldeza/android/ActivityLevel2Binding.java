/*
 * Abstract base for a binding whose root holds twenty-seven id-mapped views, exposed as public
 * final fields, and one click-listener variable. A subclass builds the views from the inflated
 * layout and passes them to the constructor in a fixed order. The subclass's setListener is what
 * stores the listener in mListener and applies it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import au.com.eldeza.android.widget.SlideView;
import au.com.eldeza.android.widget.banner.SeBanner;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the activity level2 layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityLevel2Binding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never changes. A field can be null only
     * if the subclass passes null for it.
     */
    public final LinearLayout categorySortLayout;
    public final TextView tvSort1;
    public final LinearLayout sort2Layout;
    public final TextView tvSort2;
    public final ImageView ivSort2;
    public final LinearLayout sort3Layout;
    public final TextView tvSort3;
    public final ImageView ivSort3;
    public final LinearLayout sort4Layout;
    public final TextView tvSort4;
    public final ImageView ivSort4;
    public final EditText etSearch;
    public final SlideView slideView;
    public final RecyclerView recyclerAction1;
    public final TextView actionTitle1;
    public final RecyclerView mRecycler;
    public final RefreshLayout refreshLayout;
    public final View sortAnchor;
    public final LinearLayout slideLayout;
    /**
     * Typed as a plain View, so callers must cast it to reach anything more specific.
     */
    public final View include;
    public final AppBarLayout appBarLayout;
    public final SeBanner banner;
    /**
     * These five are typed as plain View; they are the views the subclass gives the click
     * listener.
     */
    public final View tv_mail_search;
    public final View tv_sort1;
    public final View tv_sort2;
    public final View tv_sort3;
    public final View tv_sort4;

    /**
     * Set by the subclass's setListener and read back by getListener; it is null until a listener
     * is set.
     */
    protected View.OnClickListener mListener;

    /**
     * The parameter order must match the order the subclass casts its bindings slots in. A swap
     * that keeps compatible types would silently put views in the wrong fields.
     */
    protected ActivityLevel2Binding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout categorySortLayout, TextView tvSort1, LinearLayout sort2Layout, TextView tvSort2, ImageView ivSort2, LinearLayout sort3Layout, TextView tvSort3, ImageView ivSort3, LinearLayout sort4Layout, TextView tvSort4, ImageView ivSort4, EditText etSearch, SlideView slideView, RecyclerView recyclerAction1, TextView actionTitle1, RecyclerView mRecycler, RefreshLayout refreshLayout, View sortAnchor, LinearLayout slideLayout, View include, AppBarLayout appBarLayout, SeBanner banner, View tv_mail_search, View tv_sort1, View tv_sort2, View tv_sort3, View tv_sort4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.categorySortLayout = categorySortLayout;
        this.tvSort1 = tvSort1;
        this.sort2Layout = sort2Layout;
        this.tvSort2 = tvSort2;
        this.ivSort2 = ivSort2;
        this.sort3Layout = sort3Layout;
        this.tvSort3 = tvSort3;
        this.ivSort3 = ivSort3;
        this.sort4Layout = sort4Layout;
        this.tvSort4 = tvSort4;
        this.ivSort4 = ivSort4;
        this.etSearch = etSearch;
        this.slideView = slideView;
        this.recyclerAction1 = recyclerAction1;
        this.actionTitle1 = actionTitle1;
        this.mRecycler = mRecycler;
        this.refreshLayout = refreshLayout;
        this.sortAnchor = sortAnchor;
        this.slideLayout = slideLayout;
        this.include = include;
        this.appBarLayout = appBarLayout;
        this.banner = banner;
        this.tv_mail_search = tv_mail_search;
        this.tv_sort1 = tv_sort1;
        this.tv_sort2 = tv_sort2;
        this.tv_sort3 = tv_sort3;
        this.tv_sort4 = tv_sort4;
    }

    /**
     * Implementations store the listener, mark the binding dirty and schedule the rebind that
     * applies it.
     */
    public abstract void setListener(View.OnClickListener listener);

    /**
     * Returns the last listener stored, which may not yet be applied to the views if a rebind is
     * still pending.
     */
    public View.OnClickListener getListener() {
        return mListener;
    }
}
