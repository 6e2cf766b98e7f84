/*
 * Declares the views of a store row in search results, plus the item, presenter and position
 * variables it binds. The final view fields are filled once, by the implementing class's
 * constructor, from the array that mapBindings returns. Callers can set variables through the
 * abstract setters without depending on the concrete binding class.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.StarLayoutView;

/**
 * Views and variables of layout/item_search_show, shared by its users; ItemSearchShowBindingImpl binds them.
 */
public abstract class ItemSearchShowBinding extends ViewDataBinding {
    public final ImageView ivStore;
    public final RecyclerView recyclerInnerCoupon;
    public final RecyclerView recyclerInnerGoods;
    public final StarLayoutView starBar;
    public final TextView tName;
    public final FlowTagLayout tagsLayout;
    public final TextView tvDistance;
    public final TextView tvSlogan;
    public final TextView tvStoreStar;
    /**
     * Held for the implementing class, which stores into these fields and reads them on click.
     * Nothing in this class reads them.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The view arguments arrive in the order of the subclass's binding slots 1 to 9. The local
     * field count goes straight to ViewDataBinding.
     */
    protected ItemSearchShowBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivStore, RecyclerView recyclerInnerCoupon, RecyclerView recyclerInnerGoods, StarLayoutView starBar, TextView tName, FlowTagLayout tagsLayout, TextView tvDistance, TextView tvSlogan, TextView tvStoreStar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStore = ivStore;
        this.recyclerInnerCoupon = recyclerInnerCoupon;
        this.recyclerInnerGoods = recyclerInnerGoods;
        this.starBar = starBar;
        this.tName = tName;
        this.tagsLayout = tagsLayout;
        this.tvDistance = tvDistance;
        this.tvSlogan = tvSlogan;
        this.tvStoreStar = tvStoreStar;
    }

    /**
     * Implementations store the item, set its dirty bit and request a rebind.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
