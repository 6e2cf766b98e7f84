/*
 * Holds the map address edit layout's views and a click listener for a subclass to apply. The
 * subclass passes the views to the protected constructor, which stores them in public final
 * fields, and implements setListener. getListener returns whatever mListener currently holds,
 * which is null before any listener is set.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity map address edit layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityMapAddressEditBinding extends ViewDataBinding {
    public final ImageView ivLocation;
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final RecyclerView recyclerPlace;
    public final View include;
    public final TextView mInfo;
    public final View tv_confirm_address;

    /**
     * Set through setListener; read back by getListener and by the subclass when it binds.
     */
    protected View.OnClickListener mListener;

    protected ActivityMapAddressEditBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLocation, au.com.eldeza.android.widget.EditSearchView searchView, RecyclerView recyclerPlace, View include, TextView mInfo, View tv_confirm_address) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLocation = ivLocation;
        this.searchView = searchView;
        this.recyclerPlace = recyclerPlace;
        this.include = include;
        this.mInfo = mInfo;
        this.tv_confirm_address = tv_confirm_address;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
