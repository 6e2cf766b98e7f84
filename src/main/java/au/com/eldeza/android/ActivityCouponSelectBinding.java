/*
 * Declares the six public view fields and the click variable for a layout. The constructor
 * forwards the component, root and field count to ViewDataBinding and stores the views in
 * parameter order, while ActivityCouponSelectBindingImpl fills them and implements setClick.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity coupon select layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityCouponSelectBinding extends ViewDataBinding {
    public final View include2;
    public final RecyclerView recyclerUse;
    public final RecyclerView recyclerNotUse;
    public final TextView useCount;
    public final TextView unUseCount;
    public final View tv_notuse;

    /**
     * Written by setClick in ActivityCouponSelectBindingImpl and returned unchanged by getClick.
     */
    protected View.OnClickListener mClick;

    protected ActivityCouponSelectBinding(Object _bindingComponent, View _root, int _localFieldCount, View include2, RecyclerView recyclerUse, RecyclerView recyclerNotUse, TextView useCount, TextView unUseCount, View tv_notuse) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include2 = include2;
        this.recyclerUse = recyclerUse;
        this.recyclerNotUse = recyclerNotUse;
        this.useCount = useCount;
        this.unUseCount = unUseCount;
        this.tv_notuse = tv_notuse;
    }

    /**
     * Callers set the listener here instead of touching views; the binding pass attaches it.
     */
    public abstract void setClick(View.OnClickListener click);

    public View.OnClickListener getClick() {
        return mClick;
    }
}
