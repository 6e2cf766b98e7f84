/*
 * Abstract base for an order layout's binding: a subclass constructor finds the views by id and
 * passes them in, and this class stores each in a public final field. One field, orderExtra, is
 * the binding of an included layout rather than a view. The class also holds one click listener,
 * mListener, which it never writes itself; setListener() is left to the subclass.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment order pre group layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentOrderConfirmBinding extends ViewDataBinding {
    public final LinearLayout topLayout;
    public final RecyclerView recyclerPoint;
    public final RecyclerView recyclerOrder;
    public final TextView tChange;
    public final LinearLayout phoneProtectLayout;
    public final TextView receiverInfo;
    /**
     * Typed as LayoutOrderPreExtraBinding, so callers reach the included layout's views through
     * that binding, not directly.
     */
    public final LayoutOrderPreExtraBinding orderExtra;
    public final LinearLayout payTypeLayout;
    public final ImageView ivLine;
    public final ImageView ivOffline;
    public final TextView infoLinePay;
    public final TextView tLinePay;
    public final TextView infoOfflinePay;
    public final TextView tOfflinePay;
    public final TextView payInfo;
    public final TextView goodsPrice;
    public final TextView price;
    public final TextView tinfo;
    public final LinearLayout typePayLayout;
    public final LinearLayout advLayout;
    /**
     * From back to chat, all but online_layout and offline_layout are plain View, so any view type
     * fits those ids.
     */
    public final View back;
    public final View toggle_address;
    public final View more_txt;
    public final View send_address;
    public final View ivadv;
    public final View submit_order;
    public final View toggle_paytype;
    public final View type_cancel;
    public final LinearLayout online_layout;
    public final LinearLayout offline_layout;
    public final View chat;

    /**
     * Null until the subclass's setListener() stores one; getListener() returns it unchanged.
     */
    protected View.OnClickListener mListener;

    /**
     * Thirty-one view and binding arguments, each assigned to the field of the same name; a
     * subclass must pass them in this order, since many share a type and a swapped pair would
     * still compile.
     */
    protected FragmentOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout topLayout, RecyclerView recyclerPoint, RecyclerView recyclerOrder, TextView tChange, LinearLayout phoneProtectLayout, TextView receiverInfo, LayoutOrderPreExtraBinding orderExtra, LinearLayout payTypeLayout, ImageView ivLine, ImageView ivOffline, TextView infoLinePay, TextView tLinePay, TextView infoOfflinePay, TextView tOfflinePay, TextView payInfo, TextView goodsPrice, TextView price, TextView tinfo, LinearLayout typePayLayout, LinearLayout advLayout, View back, View toggle_address, View more_txt, View send_address, View ivadv, View submit_order, View toggle_paytype, View type_cancel, LinearLayout online_layout, LinearLayout offline_layout, View chat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topLayout = topLayout;
        this.recyclerPoint = recyclerPoint;
        this.recyclerOrder = recyclerOrder;
        this.tChange = tChange;
        this.phoneProtectLayout = phoneProtectLayout;
        this.receiverInfo = receiverInfo;
        // Kept as given; this class neither rebinds nor sets a lifecycle owner on the included
        // binding.
        this.orderExtra = orderExtra;
        this.payTypeLayout = payTypeLayout;
        this.ivLine = ivLine;
        this.ivOffline = ivOffline;
        this.infoLinePay = infoLinePay;
        this.tLinePay = tLinePay;
        this.infoOfflinePay = infoOfflinePay;
        this.tOfflinePay = tOfflinePay;
        this.payInfo = payInfo;
        this.goodsPrice = goodsPrice;
        this.price = price;
        this.tinfo = tinfo;
        this.typePayLayout = typePayLayout;
        this.advLayout = advLayout;
        this.back = back;
        this.toggle_address = toggle_address;
        this.more_txt = more_txt;
        this.send_address = send_address;
        this.ivadv = ivadv;
        this.submit_order = submit_order;
        this.toggle_paytype = toggle_paytype;
        this.type_cancel = type_cancel;
        this.online_layout = online_layout;
        this.offline_layout = offline_layout;
        this.chat = chat;
    }

    /**
     * Abstract, so whether the listener is stored and which views receive it is decided by the
     * subclass.
     */
    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
