/*
 * Keeps the eight views of an order row, which callers and ItemOrderBindingImpl reach by name,
 * along with the item, presenter and position that the subclass's setters store. The constructor
 * takes views the subclass has already found and only assigns them.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_order, shared by its users; ItemOrderBindingImpl binds them.
 */
public abstract class ItemOrderBinding extends ViewDataBinding {
    public final View vLine1;
    public final TextView tvShopName;
    public final TextView orderDate;
    public final LinearLayout goodsLayout;
    public final TextView goodsPrice;
    public final View vLine2;
    public final TextView tvGo;
    public final TextView againOrder;
    /**
     * Typed as Object here; ItemOrderBindingImpl casts it to OrderEntity when it sets the texts.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the subclass passes 0.
     */
    protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, View vLine1, TextView tvShopName, TextView orderDate, LinearLayout goodsLayout, TextView goodsPrice, View vLine2, TextView tvGo, TextView againOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLine1 = vLine1;
        this.tvShopName = tvShopName;
        this.orderDate = orderDate;
        this.goodsLayout = goodsLayout;
        this.goodsPrice = goodsPrice;
        this.vLine2 = vLine2;
        this.tvGo = tvGo;
        this.againOrder = againOrder;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
