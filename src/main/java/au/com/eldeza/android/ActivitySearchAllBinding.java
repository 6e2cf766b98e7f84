/*
 * Declares the search-all screen's binding: public final references to its id-bearing views, set
 * once by the constructor, plus a click listener that subclasses store and apply.
 * ActivitySearchAllBindingImpl supplies the views from its mapped bindings array and implements
 * setClick.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activity search all layout: its views with ids, and the screen's variables.
 */
public abstract class ActivitySearchAllBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.EditSearchView include;
    public final LinearLayout pContainer;
    public final ImageView ivSd;
    public final RecyclerView recyclerAuto;
    public final RecyclerView recyclerHot;
    public final RecyclerView recyclerHistory;
    public final LinearLayout historyLayout;
    public final TabLayout tabLayout;
    public final LinearLayout hotLayout;
    public final LinearLayout topLayout;
    /**
     * Typed only as View, so only View methods such as setOnClickListener are available without a
     * cast.
     */
    public final View clear;
    public final View back;
    public final FrameLayout flMask;
    public final FrameLayout flClear;

    /**
     * Written by the subclass's setClick and read when bindings run; null until set.
     */
    protected View.OnClickListener mClick;

    protected ActivitySearchAllBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.EditSearchView include, LinearLayout pContainer, ImageView ivSd, RecyclerView recyclerAuto, RecyclerView recyclerHot, RecyclerView recyclerHistory, LinearLayout historyLayout, TabLayout tabLayout, LinearLayout hotLayout, LinearLayout topLayout, View clear, View back, FrameLayout flMask, FrameLayout flClear) {
        // The implementation passes a local field count of 0, so no observable fields are tracked.
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.pContainer = pContainer;
        this.ivSd = ivSd;
        this.recyclerAuto = recyclerAuto;
        this.recyclerHot = recyclerHot;
        this.recyclerHistory = recyclerHistory;
        this.historyLayout = historyLayout;
        this.tabLayout = tabLayout;
        this.hotLayout = hotLayout;
        this.topLayout = topLayout;
        this.clear = clear;
        this.back = back;
        this.flMask = flMask;
        this.flClear = flClear;
    }

    /**
     * Implementations store the listener, flag it dirty and schedule a rebind, so the listener
     * reaches the views only after bindings execute.
     */
    public abstract void setClick(View.OnClickListener click);

    /**
     * Returns the stored listener even if it has not yet been applied to the views.
     */
    public View.OnClickListener getClick() {
        return mClick;
    }
}
