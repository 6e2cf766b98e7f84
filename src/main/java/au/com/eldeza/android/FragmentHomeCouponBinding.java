/*
 * Declares the four views a coupon home layout exposes, each set once through the protected
 * constructor. It also declares a click listener field, which subclasses fill through their
 * setClickListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Binding for the fragment home coupon layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentHomeCouponBinding extends ViewDataBinding {
    public final RecyclerView mRecycler;
    public final Banner banner;
    public final View pmore;
    public final TextView tmore;

    /**
     * Written by the subclass setter; getClickListener returns it as it is, which is null until a
     * listener is set.
     */
    protected View.OnClickListener mClickListener;

    protected FragmentHomeCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView mRecycler, Banner banner, View pmore, TextView tmore) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecycler = mRecycler;
        this.banner = banner;
        this.pmore = pmore;
        this.tmore = tmore;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
