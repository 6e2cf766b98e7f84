/*
 * Holds only the item, presenter and position of a delivery time row that has no views found by
 * id. ItemDeliverTimeSelectBindingImpl implements the setters and reads the values when the row is
 * clicked.
 */
package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_deliver_time_select, shared by its users; ItemDeliverTimeSelectBindingImpl binds them.
 */
public abstract class ItemDeliverTimeSelectBinding extends ViewDataBinding {
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemDeliverTimeSelectBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
