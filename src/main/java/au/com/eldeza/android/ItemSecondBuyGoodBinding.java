/*
 * Declares the views of layout item_second_buy_good (an image, a progress bar and six text views)
 * plus the item, presenter and position variables. The implementing class fills the final view
 * fields from its bindings array and provides the setters, which mark dirty bits and request a
 * rebind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_second_buy_good, shared by its users; ItemSecondBuyGoodBindingImpl binds them.
 */
public abstract class ItemSecondBuyGoodBinding extends ViewDataBinding {
    public final ImageView ivStore;
    public final TextView oPrice;
    public final TextView price;
    public final ProgressBar progressBar;
    public final TextView tHas;
    public final TextView tName;
    public final TextView tOp;
    public final TextView tbName;
    /**
     * Stored and read by the implementing class. Nothing in this class reads them.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The arguments follow the subclass's slots 1 to 8. For example, slot 4 must be the
     * ProgressBar.
     */
    protected ItemSecondBuyGoodBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivStore, TextView oPrice, TextView price, ProgressBar progressBar, TextView tHas, TextView tName, TextView tOp, TextView tbName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivStore = ivStore;
        this.oPrice = oPrice;
        this.price = price;
        this.progressBar = progressBar;
        this.tHas = tHas;
        this.tName = tName;
        this.tOp = tOp;
        this.tbName = tbName;
    }

    /**
     * Implementations store the item, set its dirty bit and request a rebind.
     */
    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
