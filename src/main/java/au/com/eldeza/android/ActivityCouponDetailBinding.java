/*
 * Declares the twenty-two public view fields and the click-listener variable for a layout, leaving
 * ActivityCouponDetailBindingImpl to fill the fields from the inflated tree and to implement
 * setOnClick. The constructor forwards the binding component, root and local field count to
 * ViewDataBinding and then stores every view in parameter order, so callers must pass the views in
 * exactly the order the parameters are declared.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activity coupon detail layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityCouponDetailBinding extends ViewDataBinding {
    public final View busTop;
    public final TabLayout tabLayout;
    public final RecyclerView recyclerDetail;
    public final TextView t1;
    public final TextView tLimit;
    public final TextView tprice;
    public final TextView toprice;
    public final TextView tType;
    public final TextView lastNum;
    public final TextView tLimitDetail;
    public final TextView price;
    public final TextView tTprice;
    public final TextView tBuy;
    public final TextView tStoreName;
    public final TextView tvStoreStar2;
    public final TextView tInfo2;
    public final TextView tInfo3;
    public final ImageView ivImg;
    public final LinearLayout storeInfoLayout;
    public final ImageView backImg;
    public final LinearLayout detailStoreContainer;
    public final View confirm;

    /**
     * Holds the listener last passed to setOnClick; the subclass attaches it to views during its
     * binding pass, and getOnClick returns it as stored.
     */
    protected View.OnClickListener mOnClick;

    protected ActivityCouponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View busTop, TabLayout tabLayout, RecyclerView recyclerDetail, TextView t1, TextView tLimit, TextView tprice, TextView toprice, TextView tType, TextView lastNum, TextView tLimitDetail, TextView price, TextView tTprice, TextView tBuy, TextView tStoreName, TextView tvStoreStar2, TextView tInfo2, TextView tInfo3, ImageView ivImg, LinearLayout storeInfoLayout, ImageView backImg, LinearLayout detailStoreContainer, View confirm) {
        super(_bindingComponent, _root, _localFieldCount);
        this.busTop = busTop;
        this.tabLayout = tabLayout;
        this.recyclerDetail = recyclerDetail;
        this.t1 = t1;
        this.tLimit = tLimit;
        this.tprice = tprice;
        this.toprice = toprice;
        this.tType = tType;
        this.lastNum = lastNum;
        this.tLimitDetail = tLimitDetail;
        this.price = price;
        this.tTprice = tTprice;
        this.tBuy = tBuy;
        this.tStoreName = tStoreName;
        this.tvStoreStar2 = tvStoreStar2;
        this.tInfo2 = tInfo2;
        this.tInfo3 = tInfo3;
        this.ivImg = ivImg;
        this.storeInfoLayout = storeInfoLayout;
        this.backImg = backImg;
        this.detailStoreContainer = detailStoreContainer;
        this.confirm = confirm;
    }

    /**
     * ActivityCouponDetailBindingImpl stores the value in mOnClick, marks it dirty and schedules a
     * rebind, so getOnClick returns the new value at once while the views pick it up on the next
     * pass.
     */
    public abstract void setOnClick(View.OnClickListener onClick);

    public View.OnClickListener getOnClick() {
        return mOnClick;
    }
}
