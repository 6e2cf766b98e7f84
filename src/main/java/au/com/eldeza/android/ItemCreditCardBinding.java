/*
 * Holds the image, masked text and name views of a credit card row, plus its item, presenter and
 * position. ItemCreditCardBindingImpl supplies the views and implements the setters.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.PwdTextView;

/**
 * Views and variables of layout/item_credit_card, shared by its users; ItemCreditCardBindingImpl binds them.
 */
public abstract class ItemCreditCardBinding extends ViewDataBinding {
    public final ImageView ivImg;
    /**
     * The layout's view at this id must be a PwdTextView, or the subclass's cast throws
     * ClassCastException.
     */
    public final PwdTextView pwdText;
    public final TextView tname;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemCreditCardBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivImg, PwdTextView pwdText, TextView tname) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.pwdText = pwdText;
        this.tname = tname;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
