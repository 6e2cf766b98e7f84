/*
 * Exposes the views of the category goods screen, including two RecyclerViews, a RefreshLayout and
 * an EditSearchView, as public final fields, and holds one layout variable, a
 * View.OnClickListener. The views are fixed at construction; the listener is set through the
 * abstract setClickListener, which a concrete subclass implements, and read back through
 * getClickListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity category goods layout: its views with ids, and the screen's variables.
 */
public abstract class CategoryGoodsBinding extends ViewDataBinding {
    public final View include3;
    public final EditSearchView searchView;
    public final RecyclerView spinnerList;
    public final RecyclerView recycler;
    public final RefreshLayout refresh;
    public final LinearLayout spinnerLayout;
    public final LinearLayout tabLayoutLayout;
    public final TextView tvAllType;
    public final LinearLayout ll_categroy;
    public final ImageView ivBack;
    public final View edt_search;

    /**
     * Left null by this class, so getClickListener returns null until something assigns it.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Eleven views follow the ViewDataBinding arguments; spinnerList and recycler are both
     * RecyclerViews, so swapping their positions compiles but binds each field to the other list.
     */
    protected CategoryGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, View include3, EditSearchView searchView, RecyclerView spinnerList, RecyclerView recycler, RefreshLayout refresh, LinearLayout spinnerLayout, LinearLayout tabLayoutLayout, TextView tvAllType, LinearLayout ll_categroy, ImageView ivBack, View edt_search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include3 = include3;
        this.searchView = searchView;
        this.spinnerList = spinnerList;
        this.recycler = recycler;
        this.refresh = refresh;
        this.spinnerLayout = spinnerLayout;
        this.tabLayoutLayout = tabLayoutLayout;
        this.tvAllType = tvAllType;
        this.ll_categroy = ll_categroy;
        this.ivBack = ivBack;
        this.edt_search = edt_search;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
