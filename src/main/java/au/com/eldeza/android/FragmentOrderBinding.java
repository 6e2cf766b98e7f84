/*
 * Abstract base for a layout's binding: it holds eleven views found by id, passed in by a subclass
 * constructor, and one click listener. Which views get the listener is left to the subclass
 * through setClickListener(); this class only stores the views and reads the listener back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment order layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentOrderBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so any view type fits this id.
     */
    public final View include;
    public final RecyclerView recyclerOrder;
    public final RecyclerView recyclerRecommend;
    public final View orderTop;
    public final View recommendTop;
    public final View vLine2;
    public final LinearLayout llOrderPay;
    public final LinearLayout llOrderPick;
    public final LinearLayout llOrderSend;
    public final LinearLayout llOrderReceive;
    public final LinearLayout llOrderComplete;

    /**
     * Null until a subclass's setClickListener() stores one; getClickListener() returns it as is.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Arguments map one for one to the fields, in declaration order.
     */
    protected FragmentOrderBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RecyclerView recyclerOrder, RecyclerView recyclerRecommend, View orderTop, View recommendTop, View vLine2, LinearLayout llOrderPay, LinearLayout llOrderPick, LinearLayout llOrderSend, LinearLayout llOrderReceive, LinearLayout llOrderComplete) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.recyclerOrder = recyclerOrder;
        this.recyclerRecommend = recyclerRecommend;
        this.orderTop = orderTop;
        this.recommendTop = recommendTop;
        this.vLine2 = vLine2;
        this.llOrderPay = llOrderPay;
        this.llOrderPick = llOrderPick;
        this.llOrderSend = llOrderSend;
        this.llOrderReceive = llOrderReceive;
        this.llOrderComplete = llOrderComplete;
    }

    /**
     * Abstract, so storing the listener and applying it to views is up to the subclass.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
