/*
 * Declares the business search result screen's thirteen view fields and one click listener
 * variable. The fields are list and shop RecyclerViews, a search view, a RefreshLayout, several
 * plain views and the shop car's ShopCarBinding. The views are fixed in the constructor. A
 * subclass's setListener writes mListener, and getListener reads it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity business search result layout: its views with ids, and the screen's variables.
 */
public abstract class BusinessSearchResultBinding extends ViewDataBinding {
    public final RecyclerView recyclerList;
    public final LinearLayout shopPreLayout;
    public final View shopPreMask;
    public final RecyclerView recyclerShop;
    public final View clearCartView;
    public final View linearLayout5;
    /**
     * The search view is the custom EditSearchView imported above, not a platform widget.
     */
    public final EditSearchView searchView;
    public final RefreshLayout refresh;
    public final View backView;
    public final View searchBack;
    /**
     * layout_shop_car is kept as a plain View, while LayoutShopCar holds a ShopCarBinding. The
     * constructor takes them as separate arguments and does not check that they belong together.
     */
    public final View layout_shop_car;
    public final View t_buy;
    public final ShopCarBinding LayoutShopCar;

    /**
     * Null until setListener runs in a subclass.
     */
    protected View.OnClickListener mListener;

    protected BusinessSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerList, LinearLayout shopPreLayout, View shopPreMask, RecyclerView recyclerShop, View clearCartView, View linearLayout5, EditSearchView searchView, RefreshLayout refresh, View backView, View searchBack, View layout_shop_car, View t_buy, ShopCarBinding LayoutShopCar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerList = recyclerList;
        this.shopPreLayout = shopPreLayout;
        this.shopPreMask = shopPreMask;
        this.recyclerShop = recyclerShop;
        this.clearCartView = clearCartView;
        this.linearLayout5 = linearLayout5;
        this.searchView = searchView;
        this.refresh = refresh;
        this.backView = backView;
        this.searchBack = searchBack;
        this.layout_shop_car = layout_shop_car;
        this.t_buy = t_buy;
        this.LayoutShopCar = LayoutShopCar;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
