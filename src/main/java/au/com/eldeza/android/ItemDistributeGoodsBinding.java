/*
 * Holds the public view handles of a goods row (a flow layout, a store image and four text views)
 * and its three bindable variables. Adapters can work against this type, while
 * ItemDistributeGoodsBindingImpl fills the fields in its constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

/**
 * Views and variables of layout/item_distribute_goods, shared by its users; ItemDistributeGoodsBindingImpl binds them.
 */
public abstract class ItemDistributeGoodsBinding extends ViewDataBinding {
    public final FlowHorizonLinearLayout flexLayout;
    public final ImageView ivStore;
    public final TextView price;
    public final TextView tCollect;
    public final TextView tName;
    public final TextView tSort;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * Each argument is the view mapBindings found for that id. They are stored as they are, and
     * the local field count goes to ViewDataBinding unchanged.
     */
    protected ItemDistributeGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, FlowHorizonLinearLayout flexLayout, ImageView ivStore, TextView price, TextView tCollect, TextView tName, TextView tSort) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexLayout = flexLayout;
        this.ivStore = ivStore;
        this.price = price;
        this.tCollect = tCollect;
        this.tName = tName;
        this.tSort = tSort;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
