/*
 * Exposes the coupon screen's RecyclerView and two tab pairs, each a TextView with a View line, as
 * public final fields, and holds a View.OnClickListener variable set through the abstract
 * setListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity coupon layout: its views with ids, and the screen's variables.
 */
public abstract class CouponBinding extends ViewDataBinding {
    public final View include;
    public final RecyclerView mRecycler;
    public final TextView tvTab1;
    public final View vLine1;
    public final TextView tvTab2;
    public final View vLine2;

    protected View.OnClickListener mListener;

    /**
     * Arguments come tab by tab, text then line, after the RecyclerView.
     */
    protected CouponBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RecyclerView mRecycler, TextView tvTab1, View vLine1, TextView tvTab2, View vLine2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.mRecycler = mRecycler;
        this.tvTab1 = tvTab1;
        this.vLine1 = vLine1;
        this.tvTab2 = tvTab2;
        this.vLine2 = vLine2;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        // Returns the stored listener, null until something assigns it.
        return mListener;
    }
}
