/*
 * Exposes the image and three text views of a record row, together with the item, presenter and
 * position variables that the concrete binding stores for click reporting. Subclasses pass in the
 * four views and implement the three setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_abitcon_record, shared by its users; ItemAbitconRecordBindingImpl binds them.
 */
public abstract class ItemAbitconRecordBinding extends ViewDataBinding {
    public final ImageView iv;
    public final TextView tDes;
    public final TextView tName;
    public final TextView tTime;
    /**
     * The item is an untyped Object, and the concrete binding passes it back to the presenter
     * unchanged.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemAbitconRecordBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv, TextView tDes, TextView tName, TextView tTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.tDes = tDes;
        this.tName = tName;
        this.tTime = tTime;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
