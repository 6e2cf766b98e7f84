/*
 * Declares the container view and the item, presenter and position values of a home food row,
 * leaving their storage and binding to the subclass through the abstract setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_home_food, shared by its users; ItemHomeFoodBindingImpl binds them.
 */
public abstract class ItemHomeFoodBinding extends ViewDataBinding {
    public final LinearLayout container;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * container is the LinearLayout that ItemHomeFoodBindingImpl passes from slot 1 of its
     * bindings array.
     */
    protected ItemHomeFoodBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
