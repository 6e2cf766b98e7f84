/*
 * Base type for the item_store_cate row. It keeps the row's eight views, supplied already found,
 * together with the item, presenter and position variables, and it declares the setters that
 * ItemStoreCateBindingImpl implements.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.StarLayoutView;

/**
 * Views and variables of layout/item_store_cate, shared by its users; ItemStoreCateBindingImpl binds them.
 */
public abstract class ItemStoreCateBinding extends ViewDataBinding {
    public final LinearLayout discountLayout;
    public final LinearLayout giftLayout;
    public final StarLayoutView starView;
    public final TextView tvDiscount;
    public final TextView tvDistance;
    public final TextView tvGift;
    public final TextView tvSaleCount;
    public final TextView tvType;
    /**
     * These are null until set. The subclass reads them only when the row is tapped.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The argument order must match the subclass's binding slots 1 to 8, or views of the same type
     * would be swapped without any error.
     */
    protected ItemStoreCateBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout discountLayout, LinearLayout giftLayout, StarLayoutView starView, TextView tvDiscount, TextView tvDistance, TextView tvGift, TextView tvSaleCount, TextView tvType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.discountLayout = discountLayout;
        this.giftLayout = giftLayout;
        this.starView = starView;
        this.tvDiscount = tvDiscount;
        this.tvDistance = tvDistance;
        this.tvGift = tvGift;
        this.tvSaleCount = tvSaleCount;
        this.tvType = tvType;
    }

    /**
     * The item is typed Object, so any value is accepted and handed to the presenter unchanged.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
