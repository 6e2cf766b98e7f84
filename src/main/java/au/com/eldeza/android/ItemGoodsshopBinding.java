/*
 * Exposes the fourteen views of a goods row in a shop cart, plus its item, presenter and position
 * variables. Adapters reach them through this abstract type, while ItemGoodsshopBindingImpl maps
 * the views and implements the setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_goodsshop, shared by its users; ItemGoodsshopBindingImpl binds them.
 */
public abstract class ItemGoodsshopBinding extends ViewDataBinding {
    public final LinearLayout countLayout;
    public final ImageView imgGoods;
    public final ImageView imgSelectGoods;
    public final LinearLayout imgSelectGoodsLayout;
    public final ImageView imgSelectTag;
    public final LinearLayout imgSelectTagLayout;
    public final ImageView imgStore;
    public final ImageView imgTop;
    public final TextView p;
    public final TextView statusInfo;
    public final LinearLayout storeLayout;
    public final TextView storeName;
    public final View vB;
    public final View vGdline;
    /**
     * Written by the subclass setters. The item is untyped here, and only the subclass decides
     * which item types it displays.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The parameter order matches slots 1 to 14, which the subclass passes from mapBindings.
     * Reordering either side would assign views to the wrong fields.
     */
    protected ItemGoodsshopBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout countLayout, ImageView imgGoods, ImageView imgSelectGoods, LinearLayout imgSelectGoodsLayout, ImageView imgSelectTag, LinearLayout imgSelectTagLayout, ImageView imgStore, ImageView imgTop, TextView p, TextView statusInfo, LinearLayout storeLayout, TextView storeName, View vB, View vGdline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.countLayout = countLayout;
        this.imgGoods = imgGoods;
        this.imgSelectGoods = imgSelectGoods;
        this.imgSelectGoodsLayout = imgSelectGoodsLayout;
        this.imgSelectTag = imgSelectTag;
        this.imgSelectTagLayout = imgSelectTagLayout;
        this.imgStore = imgStore;
        this.imgTop = imgTop;
        this.p = p;
        this.statusInfo = statusInfo;
        this.storeLayout = storeLayout;
        this.storeName = storeName;
        this.vB = vB;
        this.vGdline = vGdline;
    }

    /**
     * Implementations also mark the binding dirty and request a rebind.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
