/*
 * Exposes the views of an address row: a content layout, a selection image, and country, name and
 * tag texts. It declares setters for the item, presenter and position, which the concrete binding
 * stores for click reporting. Subclasses hand over all five views at construction.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_address_show, shared by its users; ItemAddressShowBindingImpl binds them.
 */
public abstract class ItemAddressShowBinding extends ViewDataBinding {
    public final LinearLayout contentLayout;
    public final ImageView imgSelectTag;
    public final TextView tCountry;
    public final TextView tName;
    public final TextView tag;
    /**
     * These hold the last values that were set. The base class never reads them, so their use lies
     * wholly in the subclass.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemAddressShowBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout contentLayout, ImageView imgSelectTag, TextView tCountry, TextView tName, TextView tag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.imgSelectTag = imgSelectTag;
        this.tCountry = tCountry;
        this.tName = tName;
        this.tag = tag;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
