/*
 * Declares the image and text views of a product action row as public fields. The item, presenter
 * and position are protected fields that the subclass writes in its setters and reads when a click
 * arrives. Because the setters are abstract, code holding this type can assign them without
 * knowing the implementation.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_h_good_action, shared by its users; ItemHGoodActionBindingImpl binds them.
 */
public abstract class ItemHGoodActionBinding extends ViewDataBinding {
    public final ImageView ivImg;
    public final TextView oPrice;
    public final TextView tCurrency;
    public final TextView tName;
    public final TextView tag;
    public final TextView tprice;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemHGoodActionBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView oPrice, TextView tCurrency, TextView tName, TextView tag, TextView tprice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.oPrice = oPrice;
        this.tCurrency = tCurrency;
        this.tName = tName;
        this.tag = tag;
        this.tprice = tprice;
    }

    /**
     * item is untyped, so any object can be stored and passed on to the click listener.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
