/*
 * Exposes the single tag text view of a location row. It declares setters for the item, presenter
 * and position, which the concrete binding stores and reads when the row is tapped.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_address_location, shared by its users; ItemAddressLocationBindingImpl binds them.
 */
public abstract class ItemAddressLocationBinding extends ViewDataBinding {
    public final TextView tag;
    /**
     * Subclass setters fill these, and the click handler reads them back.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemAddressLocationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tag = tag;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
