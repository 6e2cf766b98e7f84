/*
 * Only declares: the three views are fixed at construction and all three setters are abstract, so
 * all binding behaviour lives in a subclass.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/item_vip_area, shared by its users; ItemVipAreaBinding binds them.
 */
public abstract class GradeHeaderBinding extends ViewDataBinding {
    public final LinearLayout benefitsLayout;
    public final TextView t1;
    public final TextView t2;
    /**
     * Typed as Object, so setItem accepts an item of any type.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * The views are positional; t1 and t2 share a type, so swapped arguments would compile but
     * bind the wrong view.
     */
    protected GradeHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout benefitsLayout, TextView t1, TextView t2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.benefitsLayout = benefitsLayout;
        this.t1 = t1;
        this.t2 = t2;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
