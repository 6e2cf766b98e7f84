/*
 * Exposes the views of a cart bar as final fields: two icons, a count, a pay price, shop info and
 * a buy button. It also declares one variable, which a subclass sets.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/layout_shop_car2, shared by its users; LayoutShopCar2Binding binds them.
 */
public abstract class ShopCarBinding extends ViewDataBinding {
    public final ImageView cartIcon;
    public final ImageView ivShopCar;
    public final TextView num;
    public final TextView payPrice;
    public final TextView shopInfo;
    public final TextView tBuy;
    /**
     * Despite the field's name, it holds a NonNullClickListener. It is protected with no getter
     * and stays null until setViewModel runs.
     */
    protected NonNullClickListener mViewModel;

    /**
     * Four TextView parameters come in a row, so their order decides which text each field points
     * at.
     */
    protected ShopCarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView cartIcon, ImageView ivShopCar, TextView num, TextView payPrice, TextView shopInfo, TextView tBuy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartIcon = cartIcon;
        this.ivShopCar = ivShopCar;
        this.num = num;
        this.payPrice = payPrice;
        this.shopInfo = shopInfo;
        this.tBuy = tBuy;
    }

    public abstract void setViewModel(NonNullClickListener viewModel);
}
