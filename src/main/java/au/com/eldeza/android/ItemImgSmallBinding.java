/*
 * Declares the playStatus view and the item, presenter and position values of a small image row,
 * leaving their storage and binding to the subclass through the abstract setters.
 */
package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_img_small, shared by its users; ItemImgSmallBindingImpl binds them.
 */
public abstract class ItemImgSmallBinding extends ViewDataBinding {
    public final View playStatus;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * playStatus is the view that ItemImgSmallBindingImpl passes from slot 1 of its bindings
     * array.
     */
    protected ItemImgSmallBinding(Object _bindingComponent, View _root, int _localFieldCount, View playStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.playStatus = playStatus;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
