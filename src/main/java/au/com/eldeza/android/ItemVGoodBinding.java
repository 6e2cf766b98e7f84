/*
 * Holds the eight views of the item_v_good layout, namely two LinearLayouts, two ImageViews and
 * four TextViews. It also holds the item, presenter and position variables, which a concrete
 * binding fills through the abstract setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_v_good, shared by its users; ItemVGoodBindingImpl binds them.
 */
public abstract class ItemVGoodBinding extends ViewDataBinding {
    public final LinearLayout imgLayout;
    public final ImageView ivImg;
    public final ImageView ivStore;
    public final TextView oPrice;
    public final TextView tCurrency;
    public final TextView tName;
    public final TextView tprice;
    public final LinearLayout vlayout;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The views come from the inflated layout in parameter order, and each is kept in a public
     * field so that callers can fill it directly.
     */
    protected ItemVGoodBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout imgLayout, ImageView ivImg, ImageView ivStore, TextView oPrice, TextView tCurrency, TextView tName, TextView tprice, LinearLayout vlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLayout = imgLayout;
        this.ivImg = ivImg;
        this.ivStore = ivStore;
        this.oPrice = oPrice;
        this.tCurrency = tCurrency;
        this.tName = tName;
        this.tprice = tprice;
        this.vlayout = vlayout;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
