/*
 * Holds the views of a screen with an app bar, a refresh layout, two lists and several images,
 * plus one click listener variable. A subclass implements setClickListener, and getClickListener
 * returns what was stored in mClickListener. The root view and local field count go straight to
 * ViewDataBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the activity second buy layout: its views with ids, and the screen's click listener.
 */
public abstract class SecondBuyBinding extends ViewDataBinding {
    public final View include;
    public final View scrollContent;
    public final RecyclerView recyclerTag;
    public final RecyclerView recyclerStore;
    public final ImageView tbgIv;
    public final RefreshLayout refreshLayout;
    public final ImageView ivBack;
    public final ImageView iv_event;
    public final AppBarLayout appBar;

    /**
     * Null until setClickListener stores a listener, and getClickListener returns it unchanged.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Several parameters share a type, such as the two RecyclerViews and the three ImageViews.
     * Their order must match the field they land in, because a swap still compiles.
     */
    protected SecondBuyBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, View scrollContent, RecyclerView recyclerTag, RecyclerView recyclerStore, ImageView tbgIv, RefreshLayout refreshLayout, ImageView ivBack, ImageView iv_event, AppBarLayout appBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.scrollContent = scrollContent;
        this.recyclerTag = recyclerTag;
        this.recyclerStore = recyclerStore;
        this.tbgIv = tbgIv;
        this.refreshLayout = refreshLayout;
        this.ivBack = ivBack;
        this.iv_event = iv_event;
        this.appBar = appBar;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
