/*
 * Holds the address search screen's views (a search field, a place list and an included view) and
 * the screen's click listener variable. A concrete subclass implements setListener, and
 * getListener reads the field back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity xmap address layout: its views with ids, and the screen's variables.
 */
public abstract class MapAddressBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final RecyclerView recyclerPlace;
    public final View include;

    protected View.OnClickListener mListener;

    protected MapAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.EditSearchView searchView, RecyclerView recyclerPlace, View include) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.recyclerPlace = recyclerPlace;
        this.include = include;
    }

    public abstract void setListener(View.OnClickListener listener);

    /**
     * getListener only reads mListener, which the constructor never sets, so it returns null until
     * something assigns it.
     */
    public View.OnClickListener getListener() {
        return mListener;
    }
}
