/*
 * Declares the typed view fields of an order screen layout and the click handler variable that a
 * concrete binding attaches to its clickable views. The constructor only stores the views it
 * receives from a subclass that has already mapped them. setClickHandler is left to that subclass,
 * and getClickHandler returns whatever was last stored.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment order pre mail layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentOrderPreMailBinding extends ViewDataBinding {
    /**
     * Each field is final and assigned once in the constructor; being public, callers reach the
     * views directly instead of looking them up by id.
     */
    public final LinearLayout topLayout;
    public final RecyclerView recyclerGoods;
    public final LinearLayout listContainer;
    /**
     * Holds the binding of the included layout rather than a View, so that layout's own views are
     * reached through this object.
     */
    public final LayoutOrderPreExtraBinding orderExtra;
    public final TextView tSender;
    public final TextView tReceiver;
    public final TextView tInfo;
    public final TextView tInfo2;
    public final TextView recBtn;
    public final LinearLayout recAddressLayout;
    public final LinearLayout recPhoneLayout;
    public final TextView tReceiverAddress;
    public final TextView tReceiverPhone;
    public final TextView tDeliver;
    public final ImageView imgStore;
    public final TextView storeName;
    public final TextView goodsPrice;
    public final TextView price;
    public final TextView tinfo;
    public final TextView trmb;
    public final TextView goPayBtn;
    public final View backButton2;
    public final LinearLayout deliverLayout;
    public final View botListCancel;
    public final View addressGroup;
    public final LinearLayout couponLayout;
    public final View onChatClick;
    public final LinearLayout memoLayout;
    public final View whatsapp;
    public final View exchangecode;

    /**
     * Protected so the subclass can write it in setClickHandler and read it when binding. It is
     * null until a handler is set.
     */
    protected View.OnClickListener mClickHandler;

    /**
     * _localFieldCount goes straight to ViewDataBinding, and the remaining arguments are stored by
     * position, so a subclass must pass them in exactly this order.
     */
    protected FragmentOrderPreMailBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, RecyclerView recyclerGoods, LinearLayout listContainer, LayoutOrderPreExtraBinding orderExtra, TextView tSender, TextView tReceiver, TextView tInfo, TextView tInfo2, TextView recBtn, LinearLayout recAddressLayout, LinearLayout recPhoneLayout, TextView tReceiverAddress, TextView tReceiverPhone, TextView tDeliver, ImageView imgStore, TextView storeName, TextView goodsPrice, TextView price, TextView tinfo, TextView trmb, TextView goPayBtn, View backButton2, LinearLayout deliverLayout, View botListCancel, View addressGroup, LinearLayout couponLayout, View onChatClick, LinearLayout memoLayout, View whatsapp, View exchangecode) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.recyclerGoods = recyclerGoods;
        this.listContainer = listContainer;
        this.orderExtra = orderExtra;
        this.tSender = tSender;
        this.tReceiver = tReceiver;
        this.tInfo = tInfo;
        this.tInfo2 = tInfo2;
        this.recBtn = recBtn;
        this.recAddressLayout = recAddressLayout;
        this.recPhoneLayout = recPhoneLayout;
        this.tReceiverAddress = tReceiverAddress;
        this.tReceiverPhone = tReceiverPhone;
        this.tDeliver = tDeliver;
        this.imgStore = imgStore;
        this.storeName = storeName;
        this.goodsPrice = goodsPrice;
        this.price = price;
        this.tinfo = tinfo;
        this.trmb = trmb;
        this.goPayBtn = goPayBtn;
        this.backButton2 = backButton2;
        this.deliverLayout = deliverLayout;
        this.botListCancel = botListCancel;
        this.addressGroup = addressGroup;
        this.couponLayout = couponLayout;
        this.onChatClick = onChatClick;
        this.memoLayout = memoLayout;
        this.whatsapp = whatsapp;
        this.exchangecode = exchangecode;
    }

    /**
     * Implementations store the handler in mClickHandler and schedule a rebind so the clickable
     * views pick it up.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);

    /**
     * Returns the stored handler, or null if no handler has been set yet.
     */
    public View.OnClickListener getClickHandler() {
        return mClickHandler;
    }
}
