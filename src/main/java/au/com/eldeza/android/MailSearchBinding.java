/*
 * Holds the mail search layout's views, including the search bar, the list and the refresh layout,
 * for a subclass that passes them in and implements setListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity mail search layout: its views with ids, and the screen's variables.
 */
public abstract class MailSearchBinding extends ViewDataBinding {
    public final LinearLayout searchLayout;
    public final EditSearchView searchView;
    public final RecyclerView recycler;
    public final RefreshLayout refresh;
    public final View vt_search;

    /**
     * Returned by getListener. Nothing here assigns it, so it is null until a subclass's
     * setListener stores one.
     */
    protected View.OnClickListener mListener;

    /**
     * Stores the passed views as they are; nothing is looked up or checked for null here.
     */
    protected MailSearchBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout searchLayout, EditSearchView searchView, RecyclerView recycler, RefreshLayout refresh, View vt_search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchLayout = searchLayout;
        this.searchView = searchView;
        this.recycler = recycler;
        this.refresh = refresh;
        this.vt_search = vt_search;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
