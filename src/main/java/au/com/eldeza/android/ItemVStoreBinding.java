/*
 * Holds the six views of the item_v_store layout, among them a FlowTagLayout, together with the
 * item, presenter and position variables that a concrete binding fills through the abstract
 * setters; callers reach the views through the public fields.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of layout/item_v_store, shared by its users; ItemVStoreBindingImpl binds them.
 */
public abstract class ItemVStoreBinding extends ViewDataBinding {
    public final LinearLayout imgLayout;
    public final ImageView ivImg;
    public final ImageView ivStore;
    public final TextView tName;
    public final FlowTagLayout tagsLayout;
    public final LinearLayout vlayout;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * Each view is stored exactly as passed, and the subclass decides which slot of the inflated
     * layout goes to which parameter.
     */
    protected ItemVStoreBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout imgLayout, ImageView ivImg, ImageView ivStore, TextView tName, FlowTagLayout tagsLayout, LinearLayout vlayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgLayout = imgLayout;
        this.ivImg = ivImg;
        this.ivStore = ivStore;
        this.tName = tName;
        this.tagsLayout = tagsLayout;
        this.vlayout = vlayout;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
