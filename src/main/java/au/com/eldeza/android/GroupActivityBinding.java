/*
 * Holds the views of the activity group screen and one listener variable. The constructor stores
 * each view once in a final field. The only changing state is mListener, which a subclass's
 * setListener stores and getListener returns.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Binding for the activity group layout: its views with ids, and the screen's variables.
 */
public abstract class GroupActivityBinding extends ViewDataBinding {
    public final RecyclerView recyclerList;
    public final TextView tAddress;
    public final View include;
    public final Banner banner;
    /**
     * This and includeCategory are bindings of included layouts. Their inner views are reached
     * through them, not through this class.
     */
    public final LayoutSlideHorizonListBinding recomandLayout;
    public final CategoryLayoutBinding includeCategory;
    /**
     * Typed as plain View, so only View methods apply without a cast.
     */
    public final View tv_select_address;
    public final View layout1;
    public final View layout2;
    public final View layout3;
    public final View layout4;

    /**
     * Null until setListener runs. getListener then returns the last value set.
     */
    protected View.OnClickListener mListener;

    /**
     * The arguments are positional, and the layout1 to layout4 views share a type, so a swap would
     * compile but bind the wrong view.
     */
    protected GroupActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerList, TextView tAddress, View include, Banner banner, LayoutSlideHorizonListBinding recomandLayout, CategoryLayoutBinding includeCategory, View tv_select_address, View layout1, View layout2, View layout3, View layout4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.tAddress = tAddress;
        this.include = include;
        this.banner = banner;
        this.recomandLayout = recomandLayout;
        this.includeCategory = includeCategory;
        this.tv_select_address = tv_select_address;
        this.layout1 = layout1;
        this.layout2 = layout2;
        this.layout3 = layout3;
        this.layout4 = layout4;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
