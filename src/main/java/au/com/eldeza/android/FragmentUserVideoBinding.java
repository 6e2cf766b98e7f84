/*
 * Abstract binding that exposes a refresh layout and a RecyclerView of one layout as public final
 * fields. They are assigned once in the constructor after ViewDataBinding is set up, and
 * FragmentUserVideoBindingImpl supplies the views.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment user video layout: its views with ids.
 */
public abstract class FragmentUserVideoBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.RefreshLayout refreshLayout;
    public final RecyclerView recycler;

    protected FragmentUserVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.RefreshLayout refreshLayout, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recycler = recycler;
    }
}
