/*
 * Declares the image view and four text views of layout item_sec_buy_count, plus the item,
 * presenter and position variables. The implementing class fills the final view fields from its
 * bindings array and defines the three setters, which mark the matching dirty bit and request a
 * rebind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_sec_buy_count, shared by its users; ItemSecBuyCountBindingImpl binds them.
 */
public abstract class ItemSecBuyCountBinding extends ViewDataBinding {
    public final ImageView ivImg;
    public final TextView oPrice;
    public final TextView tag;
    public final TextView tprice;
    public final TextView trmb;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The view arguments follow the subclass's binding slots 1 to 5, in the order ivImg, oPrice,
     * tag, tprice, trmb.
     */
    protected ItemSecBuyCountBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView oPrice, TextView tag, TextView tprice, TextView trmb) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.oPrice = oPrice;
        this.tag = tag;
        this.tprice = tprice;
        this.trmb = trmb;
    }

    /**
     * Implementations store the item, set its dirty bit and request a rebind.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
