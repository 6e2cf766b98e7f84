/*
 * Declares the public view fields that ActivityCouponAreaBindingImpl fills once from the inflated
 * layout. The constructor only forwards the binding component, root and local field count to
 * ViewDataBinding and stores the four views, so this class holds no binding logic of its own.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Binding for the activity coupon area layout: its views with ids.
 */
public abstract class ActivityCouponAreaBinding extends ViewDataBinding {
    public final View include10;
    public final RecyclerView recycler;
    public final RefreshLayout refreshLayout;
    public final Banner banner;

    protected ActivityCouponAreaBinding(Object _bindingComponent, View _root, int _localFieldCount, View include10, RecyclerView recycler, RefreshLayout refreshLayout, Banner banner) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include10 = include10;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
        this.banner = banner;
    }
}
