/*
 * Declares the food screen's views as public final fields: a toolbar and app bar, a recycler
 * inside a RefreshLayout, search and address views, several plain View fields and a child binding
 * for the header. A subclass passes all twenty in one constructor call and implements
 * setClickListener. getClickListener returns what that setter stored in mClickListener, or null
 * before it runs.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the activity cate layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityFoodBinding extends ViewDataBinding {
    public final Toolbar toolBar;
    public final RecyclerView mRecycler;
    public final AppBarLayout appBar;
    public final RefreshLayout refreshLayout;
    /**
     * A nested binding, not a view: the header's own views and variables are reached through it.
     */
    public final HomeFragmentBinding foodHeader;
    public final View sctop;
    /**
     * These fields are typed as plain View, so callers must cast before using anything beyond View
     * methods.
     */
    public final View vTabline;
    public final View layout_c1;
    public final View layout_c2;
    public final View layout_c3;
    public final View layout_c4;
    public final View cate_lh;
    public final View seckill0;
    public final View seckill2;
    public final TextView search_text;
    public final View seckillsearch;
    public final LinearLayout search_layout;
    public final TextView tvAddress;
    public final LinearLayout cateGoodLayout;
    public final LinearLayout cateShopLayout;

    /**
     * The constructor does not set it, so it is null until a subclass stores the listener.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Argument order must match the field order. Most views share the View type, so swapping two
     * still compiles but binds the wrong view.
     */
    protected ActivityFoodBinding(Object _bindingComponent, View _root, int _localFieldCount, Toolbar toolBar, RecyclerView mRecycler, AppBarLayout appBar, RefreshLayout refreshLayout, HomeFragmentBinding foodHeader, View sctop, View vTabline, View layout_c1, View layout_c2, View layout_c3, View layout_c4, View cate_lh, View seckill0, View seckill2, TextView search_text, View seckillsearch, LinearLayout search_layout, TextView tvAddress, LinearLayout cateGoodLayout, LinearLayout cateShopLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolBar = toolBar;
        this.mRecycler = mRecycler;
        this.appBar = appBar;
        this.refreshLayout = refreshLayout;
        this.foodHeader = foodHeader;
        this.sctop = sctop;
        this.vTabline = vTabline;
        this.layout_c1 = layout_c1;
        this.layout_c2 = layout_c2;
        this.layout_c3 = layout_c3;
        this.layout_c4 = layout_c4;
        this.cate_lh = cate_lh;
        this.seckill0 = seckill0;
        this.seckill2 = seckill2;
        this.search_text = search_text;
        this.seckillsearch = seckillsearch;
        this.search_layout = search_layout;
        this.tvAddress = tvAddress;
        this.cateGoodLayout = cateGoodLayout;
        this.cateShopLayout = cateShopLayout;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
