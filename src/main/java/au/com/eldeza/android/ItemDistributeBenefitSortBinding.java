/*
 * Declares the public text views and the three bindable variables (item, presenter, position) of a
 * sort row with four text views. Callers can hold any subclass by this type, and the subclass
 * hands in the views once it has mapped the layout.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_distribute_benefit_sort, shared by its users; ItemDistributeBenefitSortBindingImpl binds them.
 */
public abstract class ItemDistributeBenefitSortBinding extends ViewDataBinding {
    public final TextView tId;
    public final TextView tNickName;
    public final TextView tNum;
    public final TextView tSort;
    /**
     * Written only by the subclass setters and read back when a click is forwarded to the
     * presenter.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemDistributeBenefitSortBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tId, TextView tNickName, TextView tNum, TextView tSort) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tId = tId;
        this.tNickName = tNickName;
        this.tNum = tNum;
        this.tSort = tSort;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
