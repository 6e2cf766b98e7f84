/*
 * Exposes the included view, a RecyclerView and a RefreshLayout of the goods comment layout as
 * public final fields, and holds a View.OnClickListener variable set through the abstract
 * setListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the fragment goods comment layout: its views with ids, and the screen's variables.
 */
public abstract class CommentBinding extends ViewDataBinding {
    public final View include;
    public final RecyclerView recycler;
    public final RefreshLayout refresh;

    protected View.OnClickListener mListener;

    protected CommentBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RecyclerView recycler, RefreshLayout refresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.recycler = recycler;
        this.refresh = refresh;
    }

    public abstract void setListener(View.OnClickListener listener);

    /**
     * Returns mListener as stored; it is null until assigned, since nothing in this class writes
     * it.
     */
    public View.OnClickListener getListener() {
        return mListener;
    }
}
