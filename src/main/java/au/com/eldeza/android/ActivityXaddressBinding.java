/*
 * Declares the address binding's three exposed views (a search view, an included layout and a
 * RecyclerView) plus one click-listener variable. Subclasses pass the views through the
 * constructor and implement setListener, which must store into mListener for getListener to return
 * it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity xaddress layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityXaddressBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final View include;
    public final RecyclerView recyclerPlace;

    /**
     * Read by getListener and written only by the subclass setter.
     */
    protected View.OnClickListener mListener;

    protected ActivityXaddressBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.EditSearchView searchView, View include, RecyclerView recyclerPlace) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchView = searchView;
        this.include = include;
        this.recyclerPlace = recyclerPlace;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
