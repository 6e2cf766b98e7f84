/*
 * Declares the views and variables of one goods row in an order card. GoodsItem5BindingImpl hands
 * the four views to the constructor once the views are found, and it implements the four setters,
 * which store into the protected fields that the getters here read back. The views are final and
 * stay fixed for the binding's life.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OrderEntity;
import au.com.eldeza.android.entity.ShopCarGoodsEntity;

/**
 * Binding for one goods row inside an order card; the adapters set the goods, its order, its
 * position and the click presenter.
 */
public abstract class GoodsItem5Binding extends ViewDataBinding {

    public final ImageView imgGoods;

    public final TextView goodName;

    public final TextView price;

    public final View vline;

    /**
     * Only setGoods, in GoodsItem5BindingImpl, also schedules a rebind. The other three variables
     * are only stored.
     */
    protected ShopCarGoodsEntity mGoods;

    protected OrderEntity mOrder;

    protected Integer mPosition;

    protected OnItemClickListener mPresenter;

    /**
     * localFieldCount goes straight to ViewDataBinding. GoodsItem5BindingImpl passes 0, as it
     * observes no fields.
     */
    protected GoodsItem5Binding(Object bindingComponent, View root, int localFieldCount, ImageView imgGoods, TextView goodName, TextView price, View vline) {
        super(bindingComponent, root, localFieldCount);
        this.imgGoods = imgGoods;
        this.goodName = goodName;
        this.price = price;
        this.vline = vline;
    }

    public abstract void setGoods(ShopCarGoodsEntity goods);

    public abstract void setOrder(OrderEntity order);

    public abstract void setPosition(Integer position);

    public abstract void setPresenter(OnItemClickListener presenter);

    /**
     * Each getter returns whatever the matching setter last stored, and null until then.
     */
    public ShopCarGoodsEntity getGoods() {
        return mGoods;
    }

    public OrderEntity getOrder() {
        return mOrder;
    }

    public Integer getPosition() {
        return mPosition;
    }

    public OnItemClickListener getPresenter() {
        return mPresenter;
    }
}
