/*
 * Holds the three TextViews of the item_txt_task layout and the item, presenter and position
 * variables, which a concrete binding fills through the abstract setters while callers reach the
 * views through the public fields.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_txt_task, shared by its users; ItemTxtTaskBindingImpl binds them.
 */
public abstract class ItemTxtTaskBinding extends ViewDataBinding {
    public final TextView tNum;
    public final TextView top;
    public final TextView txt;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The views arrive already located in the inflated layout and are stored exactly as passed;
     * _localFieldCount goes to the base class unchanged.
     */
    protected ItemTxtTaskBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tNum, TextView top, TextView txt) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tNum = tNum;
        this.top = top;
        this.txt = txt;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
