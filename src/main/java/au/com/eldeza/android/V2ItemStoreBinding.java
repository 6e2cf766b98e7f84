/*
 * Declares the store card's nine views and its three variables: the item, a click presenter and
 * the position. Code that uses the card can reach them without depending on the implementation.
 * The constructor only stores the views it is handed, and the setters are abstract. mItem is typed
 * as Object, so the implementation can accept more than one entity type. mPosition is boxed and
 * may be null.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of layout/v2_item_store, shared by its users; V2ItemStoreBindingImpl binds them.
 */
public abstract class V2ItemStoreBinding extends ViewDataBinding {
    public final ImageView ivStore;
    public final LinearLayout openLayout;
    public final TextView openTime;
    public final FlowTagLayout tagsLayout;
    public final TextView tvDistance;
    public final TextView tvSlogan;
    public final TextView tvStoreStar;
    public final TextView tvTransport;
    public final TextView tvType;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The view arguments follow the slot order 1 to 9 used by the implementation's id table.
     */
    protected V2ItemStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivStore, LinearLayout openLayout, TextView openTime, FlowTagLayout tagsLayout, TextView tvDistance, TextView tvSlogan, TextView tvStoreStar, TextView tvTransport, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStore = ivStore;
        this.openLayout = openLayout;
        this.openTime = openTime;
        this.tagsLayout = tagsLayout;
        this.tvDistance = tvDistance;
        this.tvSlogan = tvSlogan;
        this.tvStoreStar = tvStoreStar;
        this.tvTransport = tvTransport;
        this.tvType = tvType;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
