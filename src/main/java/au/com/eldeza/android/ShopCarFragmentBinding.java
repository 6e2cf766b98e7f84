/*
 * Holds the views of a cart screen as final fields, along with a click listener variable. Those
 * views are a refresh layout and its list, the shop and empty layouts, a select-all check box, the
 * total price and the settle button. A subclass implements setItem, and getItem returns what it
 * stored in mItem.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the fragment shopcar layout: its views with ids, and the screen's variables.
 */
public abstract class ShopCarFragmentBinding extends ViewDataBinding {
    public final RecyclerView mRecycler;
    public final RefreshLayout mRefreshLayout;
    public final View include;
    public final View linkDoor;
    public final LinearLayout shopLayout;
    public final LinearLayout emptyLayout;
    public final TextView tinfo;
    public final CheckBox cbAllGoods;
    public final TextView totalPrice;
    public final LinearLayout linkLayout;
    public final TextView left_btn;
    public final TextView tvSettlement;

    /**
     * Despite its name, it holds a click listener, not an item. It stays null until setItem runs.
     */
    protected View.OnClickListener mItem;

    /**
     * Twelve views are assigned once each. Parameters of the same type, such as the LinearLayouts
     * and the TextViews, must keep this order, because a swap compiles but binds the wrong view.
     */
    protected ShopCarFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView mRecycler, RefreshLayout mRefreshLayout, View include, View linkDoor, LinearLayout shopLayout, LinearLayout emptyLayout, TextView tinfo, CheckBox cbAllGoods, TextView totalPrice, LinearLayout linkLayout, TextView left_btn, TextView tvSettlement) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mRecycler = mRecycler;
        this.mRefreshLayout = mRefreshLayout;
        this.include = include;
        this.linkDoor = linkDoor;
        this.shopLayout = shopLayout;
        this.emptyLayout = emptyLayout;
        this.tinfo = tinfo;
        this.cbAllGoods = cbAllGoods;
        this.totalPrice = totalPrice;
        this.linkLayout = linkLayout;
        this.left_btn = left_btn;
        this.tvSettlement = tvSettlement;
    }

    /**
     * Left abstract, so how the new listener reaches the views is up to the subclass.
     */
    public abstract void setItem(View.OnClickListener item);

    public View.OnClickListener getItem() {
        return mItem;
    }
}
