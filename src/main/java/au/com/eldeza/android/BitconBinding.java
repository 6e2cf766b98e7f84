/*
 * Declares the sixteen views of the abitcon layout and one click listener variable. The views,
 * including two RecyclerViews and a RefreshLayout, are fixed in the constructor. A subclass's
 * setListener stores the listener in mListener, and getListener reads it back.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binding for the activity abitcon layout: its views with ids, and the screen's variables.
 */
public abstract class BitconBinding extends ViewDataBinding {
    public final View include;
    /**
     * Despite the m prefix, mRefreshLayout and mRecycler are public final views like the rest, not
     * variables.
     */
    public final RefreshLayout mRefreshLayout;
    public final RecyclerView mRecycler;
    public final TextView tOpSign;
    public final TextView bticonNum;
    public final TextView tbticon;
    public final TextView tOpalMore;
    public final ImageView ivOpal;
    public final TextView tOpalSign;
    public final TextView tOpalSignInfo;
    public final LinearLayout opalSignLayout;
    public final RecyclerView recyclerOpalSign;
    public final TextView tvBonus;
    public final TextView tvOpalExchange;
    /**
     * vBtnAdmin and vBtnTrans are typed as plain View, so only View methods are available on them
     * without a cast.
     */
    public final View vBtnAdmin;
    public final View vBtnTrans;

    /**
     * Null until a subclass setListener writes it; getListener returns that value.
     */
    protected View.OnClickListener mListener;

    /**
     * mRecycler and recyclerOpalSign share a type, so only their position in the argument list
     * keeps them apart.
     */
    protected BitconBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, RefreshLayout mRefreshLayout, RecyclerView mRecycler, TextView tOpSign, TextView bticonNum, TextView tbticon, TextView tOpalMore, ImageView ivOpal, TextView tOpalSign, TextView tOpalSignInfo, LinearLayout opalSignLayout, RecyclerView recyclerOpalSign, TextView tvBonus, TextView tvOpalExchange, View vBtnAdmin, View vBtnTrans) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.mRefreshLayout = mRefreshLayout;
        this.mRecycler = mRecycler;
        this.tOpSign = tOpSign;
        this.bticonNum = bticonNum;
        this.tbticon = tbticon;
        this.tOpalMore = tOpalMore;
        this.ivOpal = ivOpal;
        this.tOpalSign = tOpalSign;
        this.tOpalSignInfo = tOpalSignInfo;
        this.opalSignLayout = opalSignLayout;
        this.recyclerOpalSign = recyclerOpalSign;
        this.tvBonus = tvBonus;
        this.tvOpalExchange = tvOpalExchange;
        this.vBtnAdmin = vBtnAdmin;
        this.vBtnTrans = vBtnTrans;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
