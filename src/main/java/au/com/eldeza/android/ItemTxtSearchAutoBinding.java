/*
 * Holds the four views of a search suggestion row and the item, presenter and position fields.
 * ItemTxtSearchAutoBindingImpl sets these fields and binds the row. The view fields are final and
 * set once by the constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of layout/item_txt_search_auto, shared by its users; ItemTxtSearchAutoBindingImpl binds them.
 */
public abstract class ItemTxtSearchAutoBinding extends ViewDataBinding {
    public final TextView des;
    public final ImageView icon;
    /**
     * A FlowTagLayout, so tags can be added to it by callers; the binding pass itself leaves it
     * empty.
     */
    public final FlowTagLayout tagsLayout;
    public final TextView tv;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * _localFieldCount is the number of observable fields; the subclass passes 0.
     */
    protected ItemTxtSearchAutoBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView des, ImageView icon, FlowTagLayout tagsLayout, TextView tv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.des = des;
        this.icon = icon;
        this.tagsLayout = tagsLayout;
        this.tv = tv;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
