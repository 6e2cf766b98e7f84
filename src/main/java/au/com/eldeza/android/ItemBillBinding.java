/*
 * Abstract base for layout item_bill. It holds the price, time and date views and the item,
 * presenter and position fields, which ItemBillBindingImpl's setters fill and its onClick reads.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_bill, shared by its users; ItemBillBindingImpl binds them.
 */
public abstract class ItemBillBinding extends ViewDataBinding {
    public final TextView price;
    public final TextView time;
    public final TextView topDate;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * Subclasses pass the three text views already pulled from their bindings array, in price,
     * time, topDate order.
     */
    protected ItemBillBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView price, TextView time, TextView topDate) {
        super(_bindingComponent, _root, _localFieldCount);
        this.price = price;
        this.time = time;
        this.topDate = topDate;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
