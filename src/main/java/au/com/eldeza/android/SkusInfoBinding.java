/*
 * Gives typed access to nine views of one screen: two RecyclerViews, four TextViews and three
 * plain Views. The constructor sets up ViewDataBinding first, then stores each view once in a
 * final field. The presenter is the only variable: a subclass implements setPresenter, and
 * getPresenter reads the field back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity skus info layout: its views with ids, and the screen's variables.
 */
public abstract class SkusInfoBinding extends ViewDataBinding {
    public final View topInclude;
    public final RecyclerView recyclerSku;
    public final RecyclerView recyclerProperty;
    public final TextView totalPrice;
    public final TextView hasType;
    public final TextView usCount;
    public final View usSubtract;
    public final View usAdd;
    public final TextView btnAddtoCart;

    /**
     * Typed as Object, so callers of getPresenter must cast; it stays null until a subclass
     * assigns it.
     */
    protected Object mPresenter;

    /**
     * Views of the same type are matched only by argument position.
     */
    protected SkusInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, View topInclude, RecyclerView recyclerSku, RecyclerView recyclerProperty, TextView totalPrice, TextView hasType, TextView usCount, View usSubtract, View usAdd, TextView btnAddtoCart) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topInclude = topInclude;
        this.recyclerSku = recyclerSku;
        this.recyclerProperty = recyclerProperty;
        this.totalPrice = totalPrice;
        this.hasType = hasType;
        this.usCount = usCount;
        this.usSubtract = usSubtract;
        this.usAdd = usAdd;
        this.btnAddtoCart = btnAddtoCart;
    }

    public abstract void setPresenter(Object presenter);

    public Object getPresenter() {
        return mPresenter;
    }
}
