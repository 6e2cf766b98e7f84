/*
 * Declares the fans layout's title bar, recycler and RefreshLayout as public final fields, plus
 * two variables: an empty-state text and an empty object. Subclasses implement the setters, and
 * the getters return whatever those last stored, or null before then.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity fans layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityFansBinding extends ViewDataBinding {
    public final LinearLayout titleLayout;
    public final RecyclerView recycler;
    public final RefreshLayout refreshLayout;

    protected String mEmptyText;
    /**
     * Typed as Object, so it accepts any value without a cast.
     */
    protected Object mEmpty;

    protected ActivityFansBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout titleLayout, RecyclerView recycler, RefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Implementations store into mEmptyText, which getEmptyText reads back.
     */
    public abstract void setEmptyText(String emptyText);

    public abstract void setEmpty(Object empty);

    public String getEmptyText() {
        return mEmptyText;
    }

    public Object getEmpty() {
        return mEmpty;
    }
}
