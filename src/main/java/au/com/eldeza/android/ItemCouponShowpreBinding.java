/*
 * Declares the eight views of the item_coupon_showpre row and its item, presenter and position
 * variables. ItemCouponShowpreBindingImpl passes in the views it maps by id and implements the
 * setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_coupon_showpre, shared by its users; ItemCouponShowpreBindingImpl binds them.
 */
public abstract class ItemCouponShowpreBinding extends ViewDataBinding {
    public final ImageView ivshow;
    public final TextView oPrice;
    public final TextView op1;
    public final TextView op2;
    public final TextView taLimit;
    public final TextView texpire;
    public final TextView tiv;
    public final TextView tprice;
    /**
     * Held as a plain Object, so any value can be bound; the subclass's click callback reads it,
     * and no view shows it.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The subclass passes 0 local fields, since nothing observable is bound.
     */
    protected ItemCouponShowpreBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivshow, TextView oPrice, TextView op1, TextView op2, TextView taLimit, TextView texpire, TextView tiv, TextView tprice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivshow = ivshow;
        this.oPrice = oPrice;
        this.op1 = op1;
        this.op2 = op2;
        this.taLimit = taLimit;
        this.texpire = texpire;
        this.tiv = tiv;
        this.tprice = tprice;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
