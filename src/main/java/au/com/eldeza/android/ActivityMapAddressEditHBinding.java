/*
 * Holds the map address edit h layout's views and a click listener for a subclass to apply. The
 * subclass passes the views to the protected constructor, which stores them in public final
 * fields, and implements setClicker. getClicker returns whatever mClicker currently holds, which
 * is null before any listener is set.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the activity map address edit h layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityMapAddressEditHBinding extends ViewDataBinding {
    public final ImageView ivLocation;
    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final RecyclerView recyclerPlace;
    public final View include;
    public final TextView mInfo;
    public final TextView btnConfirm;

    /**
     * Set through setClicker; read back by getClicker and by the subclass when it binds.
     */
    protected View.OnClickListener mClicker;

    protected ActivityMapAddressEditHBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivLocation, au.com.eldeza.android.widget.EditSearchView searchView, RecyclerView recyclerPlace, View include, TextView mInfo, TextView btnConfirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLocation = ivLocation;
        this.searchView = searchView;
        this.recyclerPlace = recyclerPlace;
        this.include = include;
        this.mInfo = mInfo;
        this.btnConfirm = btnConfirm;
    }

    public abstract void setClicker(View.OnClickListener clicker);

    public View.OnClickListener getClicker() {
        return mClicker;
    }
}
