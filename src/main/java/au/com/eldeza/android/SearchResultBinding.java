/*
 * Keeps the views of a search result screen as final fields: the search box, the result list
 * inside its refresh layout, and two back icons. It declares no variables, so callers work with
 * the views directly. The root view and local field count go straight to ViewDataBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity search result layout: its views with ids.
 */
public abstract class SearchResultBinding extends ViewDataBinding {
    public final View linearLayout5;
    /**
     * Typed as the app's own search view class, so callers reach its methods without a cast.
     */
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final RecyclerView recyclerList;
    public final RefreshLayout refresh;
    public final ImageView backIcon;
    public final ImageView iconBack;

    /**
     * Three of the parameters share the ImageView or View type, so passing them in the wrong order
     * compiles but binds the wrong view.
     */
    protected SearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, View linearLayout5, au.com.eldeza.android.widget.EditSearchView searchView, RecyclerView recyclerList, RefreshLayout refresh, ImageView backIcon, ImageView iconBack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.linearLayout5 = linearLayout5;
        this.searchView = searchView;
        this.recyclerList = recyclerList;
        this.refresh = refresh;
        this.backIcon = backIcon;
        this.iconBack = iconBack;
    }
}
