/*
 * Abstract binding type for a pay h5 layout that exposes seven views as public final fields,
 * filled once by a subclass constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity pay h5 layout: its views with ids.
 */
public abstract class ActivityPayH5Binding extends ViewDataBinding {
    public final TextView price;
    public final TextView orderInfo;
    public final View opalUse;
    public final TextView opalInfo;
    public final RecyclerView recyclerPay;
    public final View include;
    public final TextView btnPay;

    /**
     * Views are passed by position, and several share a type. Swapping two TextView or two View
     * arguments would still compile but would store each view in the other's field.
     */
    protected ActivityPayH5Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView price, TextView orderInfo, View opalUse, TextView opalInfo, RecyclerView recyclerPay, View include, TextView btnPay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.price = price;
        this.orderInfo = orderInfo;
        this.opalUse = opalUse;
        this.opalInfo = opalInfo;
        this.recyclerPay = recyclerPay;
        this.include = include;
        this.btnPay = btnPay;
    }
}
