/*
 * Base type for the item_tab_adv row. It keeps seven views, supplied already found, plus the item,
 * presenter and position variables, and declares their setters for a subclass to implement.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_tab_adv, shared by its users; ItemTabAdvBindingImpl binds them.
 */
public abstract class ItemTabAdvBinding extends ViewDataBinding {
    public final LinearLayout flayout;
    public final LinearLayout imgLayout;
    public final LinearLayout lpackage;
    public final TextView oPrice;
    public final TextView tCurrency;
    public final TextView trmb;
    public final TextView tvPro;
    /**
     * These stay null until the subclass setters assign them.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The views are stored in parameter order without a check, so callers must pass them in
     * exactly this order.
     */
    protected ItemTabAdvBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout flayout, LinearLayout imgLayout, LinearLayout lpackage, TextView oPrice, TextView tCurrency, TextView trmb, TextView tvPro) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flayout = flayout;
        this.imgLayout = imgLayout;
        this.lpackage = lpackage;
        this.oPrice = oPrice;
        this.tCurrency = tCurrency;
        this.trmb = trmb;
        this.tvPro = tvPro;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
