/*
 * Holds the refund request screen's views and a click-listener variable. The reason and phone
 * EditTexts are read directly, and the listener goes in through setClickListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity refund req layout: its views with ids, and the screen's variables.
 */
public abstract class RefundReqBinding extends ViewDataBinding {
    public final EditText etReason;
    /**
     * The two RecyclerViews are independent lists, each needing its own adapter.
     */
    public final RecyclerView recycler;
    public final RecyclerView recyclerReason;
    public final TextView specialContact;
    public final View include7;
    public final EditText etPhone;
    public final TextView tvSubmit;

    /**
     * Starts null, and getClickListener returns null until a subclass assigns it.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Views are stored positionally in the field order.
     */
    protected RefundReqBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etReason, RecyclerView recycler, RecyclerView recyclerReason, TextView specialContact, View include7, EditText etPhone, TextView tvSubmit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etReason = etReason;
        this.recycler = recycler;
        this.recyclerReason = recyclerReason;
        this.specialContact = specialContact;
        this.include7 = include7;
        this.etPhone = etPhone;
        this.tvSubmit = tvSubmit;
    }

    /**
     * Abstract, so the concrete binding decides how the listener is passed on to the views.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
