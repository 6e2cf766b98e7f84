/*
 * Exposes the address layout's seven id'd views as public final fields, plus one click-listener
 * variable. A concrete subclass looks up the views, passes them to the constructor and implements
 * setListener. getListener returns whatever that setter last stored in mListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity curr address layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityCurrAddressBinding extends ViewDataBinding {
    public final View include;
    public final TextView tSignAddress;
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final RecyclerView recyclerAddress;
    public final TextView tlocation;
    public final TextView tvAddAddress;
    public final TextView tvLocateMe;

    /**
     * Null until setListener runs; the constructor never sets it.
     */
    protected View.OnClickListener mListener;

    /**
     * Each view is assigned once, and _localFieldCount goes unchanged to ViewDataBinding.
     */
    protected ActivityCurrAddressBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView tSignAddress, au.com.eldeza.android.widget.EditSearchView searchView, RecyclerView recyclerAddress, TextView tlocation, TextView tvAddAddress, TextView tvLocateMe) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.tSignAddress = tSignAddress;
        this.searchView = searchView;
        this.recyclerAddress = recyclerAddress;
        this.tlocation = tlocation;
        this.tvAddAddress = tvAddAddress;
        this.tvLocateMe = tvLocateMe;
    }

    /**
     * Implementations store into mListener and schedule a rebind.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
