/*
 * Holds the layout and the two text views of the item_charge_recm row, along with its item,
 * presenter and position. The setters are abstract: ItemChargeRecmBindingImpl stores the values
 * and schedules rebinds.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_charge_recm, shared by its users; ItemChargeRecmBindingImpl binds them.
 */
public abstract class ItemChargeRecmBinding extends ViewDataBinding {
    /**
     * The row root itself; the subclass passes the same view here and into its own root field.
     */
    public final LinearLayout playout;
    public final TextView t1;
    public final TextView t2;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemChargeRecmBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout playout, TextView t1, TextView t2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playout = playout;
        this.t1 = t1;
        this.t2 = t2;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
