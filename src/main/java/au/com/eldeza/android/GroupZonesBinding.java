/*
 * Holds the views of the group zones screen and one click-handler variable. The constructor stores
 * each view once in a final field. The only changing state is mClickHandler, which a subclass's
 * setClickHandler stores and getClickHandler returns.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity group zones layout: its views with ids, and the screen's variables.
 */
public abstract class GroupZonesBinding extends ViewDataBinding {
    public final RecyclerView recyclerTag;
    public final View include;
    public final RecyclerView recyclerPoint;
    public final RecyclerView tagRecycler;
    public final RecyclerView contentRecycler;
    /**
     * RefreshLayout wraps part of this screen. Its refresh behaviour is defined in that class.
     */
    public final RefreshLayout refresh;
    public final LinearLayout shopPreLayout;
    public final TextView tNum;
    public final View vShopPreMask;
    public final RecyclerView recyclerShop;
    public final TextView tClearCart;
    public final View btCheckOrder;
    public final View btInviteJoinGroup;
    public final TextView tvJoinGroup;
    public final TextView tvSellerCart;
    /**
     * A binding of an included layout, so the cart's own views are reached through it rather than
     * through fields here.
     */
    public final ShopCarBinding LayoutShopCar;

    /**
     * Null until setClickHandler runs. getClickHandler returns the last value set.
     */
    protected View.OnClickListener mClickHandler;

    /**
     * Sixteen positional arguments, five of them RecyclerView. A swapped pair compiles but binds
     * the wrong view, so the call site must keep this order.
     */
    protected GroupZonesBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerTag, View include, RecyclerView recyclerPoint, RecyclerView tagRecycler, RecyclerView contentRecycler, RefreshLayout refresh, LinearLayout shopPreLayout, TextView tNum, View vShopPreMask, RecyclerView recyclerShop, TextView tClearCart, View btCheckOrder, View btInviteJoinGroup, TextView tvJoinGroup, TextView tvSellerCart, ShopCarBinding LayoutShopCar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerTag = recyclerTag;
        this.include = include;
        this.recyclerPoint = recyclerPoint;
        this.tagRecycler = tagRecycler;
        this.contentRecycler = contentRecycler;
        this.refresh = refresh;
        this.shopPreLayout = shopPreLayout;
        this.tNum = tNum;
        this.vShopPreMask = vShopPreMask;
        this.recyclerShop = recyclerShop;
        this.tClearCart = tClearCart;
        this.btCheckOrder = btCheckOrder;
        this.btInviteJoinGroup = btInviteJoinGroup;
        this.tvJoinGroup = tvJoinGroup;
        this.tvSellerCart = tvSellerCart;
        this.LayoutShopCar = LayoutShopCar;
    }

    public abstract void setClickHandler(View.OnClickListener clickHandler);

    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }
}
