/*
 * Holds the image and name views of a card row together with the item, presenter and position it
 * is bound to. The setters are abstract: ItemCardTxtBindingImpl stores the values, schedules
 * rebinds and passes in its mapped views.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_card_txt, shared by its users; ItemCardTxtBindingImpl binds them.
 */
public abstract class ItemCardTxtBinding extends ViewDataBinding {
    public final ImageView ivImg;
    public final TextView tname;
    /**
     * Written by the subclass setters and read when the row is clicked.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemCardTxtBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, TextView tname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tname = tname;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
