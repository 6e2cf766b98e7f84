/*
 * Holds the views of a goods page layout, among them a refresh layout, three RecyclerViews and a
 * Banner, as public final fields for callers to use directly. It declares no binding variables, so
 * a subclass only has to map views and pass them to this constructor; nothing here sets text,
 * listeners or data.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Binding for the fragment sup market goods layout: its views with ids.
 */
public abstract class FragmentShopGoodsBinding extends ViewDataBinding {
    public final ImageView expandArrow;
    public final RefreshLayout refresh;
    public final RecyclerView contentRecycler;
    public final RecyclerView tagRecycler;
    public final View again;
    public final TextView tinfo;
    public final TextView tdes;
    public final LinearLayout childTagLayout;
    public final View vcBg;
    public final Banner banner;
    public final RecyclerView recyclerChild;
    public final TextView tAll;
    public final TextView tTag;

    /**
     * Stores each view in the field of the same name exactly once; the arguments arrive in the
     * order the subclass lists them, so swapping two views of the same type there would swap these
     * fields without any error.
     */
    protected FragmentShopGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView expandArrow, RefreshLayout refresh, RecyclerView contentRecycler, RecyclerView tagRecycler, View again, TextView tinfo, TextView tdes, LinearLayout childTagLayout, View vcBg, Banner banner, RecyclerView recyclerChild, TextView tAll, TextView tTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.expandArrow = expandArrow;
        this.refresh = refresh;
        this.contentRecycler = contentRecycler;
        this.tagRecycler = tagRecycler;
        this.again = again;
        this.tinfo = tinfo;
        this.tdes = tdes;
        this.childTagLayout = childTagLayout;
        this.vcBg = vcBg;
        this.banner = banner;
        this.recyclerChild = recyclerChild;
        this.tAll = tAll;
        this.tTag = tTag;
    }
}
