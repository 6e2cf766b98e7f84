/*
 * Holds the views of an order list layout for data binding: a root view, a RecyclerView, a
 * RefreshLayout, a TabLayout and an included view. The constructor stores the views passed to it,
 * except include, which it finds itself under root.
 */
package au.com.eldeza.android;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

import com.google.android.material.tabs.TabLayout;

public abstract class ActivityOrderAllBinding extends ViewDataBinding {

    public final View rootView;

    public final RecyclerView recyclerView;

    public final RefreshLayout refreshLayout;

    public final TabLayout tabLayout;

    public final RecyclerView recycler;

    public final View include;



    protected ActivityOrderAllBinding(Object bindingComponent, View root,
                                 int localFieldCount, View rootView,
                                 RecyclerView recyclerView,
                                 RefreshLayout refreshLayout,
                                 TabLayout tabLayout, View topLine) {
        super(bindingComponent, root, localFieldCount);

        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.tabLayout = tabLayout;
        // recycler is the same RecyclerView instance as recyclerView, so both names reach one
        // list.
        this.recycler = recyclerView;
        // include is looked up by id under root rather than passed in; findViewById gives null
        // when root has no view with R.id.include.
        this.include = root.findViewById(R.id.include);
    }
}
