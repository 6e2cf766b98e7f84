/*
 * Declares the fifteen views of a mall goods row: image, brand and recommendation parts, a name,
 * prices, a currency, promotion and seckill labels, and a tag flow. It also declares the item,
 * presenter and position values, which a subclass stores and binds through the abstract setters.
 * Every view is handed in through the constructor.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Views and variables of layout/item_mail_goods_multi, shared by its users; ItemMailGoodsMultiBindingImpl binds them.
 */
public abstract class ItemMailGoodsMultiBinding extends ViewDataBinding {
    /**
     * brand, normal and recom are separate LinearLayout sections of one row.
     */
    public final LinearLayout brand;
    public final LinearLayout contentLayout;
    public final ImageView iv;
    public final ImageView ivbrand;
    public final LinearLayout normal;
    public final TextView oPrice;
    public final LinearLayout recom;
    public final TextView tCurrency;
    public final FlowTagLayout tagsLayout;
    public final TextView tname;
    public final TextView tprice;
    public final TextView tpromotion;
    public final TextView treName;
    public final TextView tseckill;
    public final TextView tvbrand;
    /**
     * Protected so that a subclass's setters can keep the values; this class never reads them.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    /**
     * _localFieldCount is passed straight to ViewDataBinding; each view argument is kept exactly
     * as given, in the same order as the fields.
     */
    protected ItemMailGoodsMultiBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout brand, LinearLayout contentLayout, ImageView iv, ImageView ivbrand, LinearLayout normal, TextView oPrice, LinearLayout recom, TextView tCurrency, FlowTagLayout tagsLayout, TextView tname, TextView tprice, TextView tpromotion, TextView treName, TextView tseckill, TextView tvbrand) {
        super(_bindingComponent, _root, _localFieldCount);
        this.brand = brand;
        this.contentLayout = contentLayout;
        this.iv = iv;
        this.ivbrand = ivbrand;
        this.normal = normal;
        this.oPrice = oPrice;
        this.recom = recom;
        this.tCurrency = tCurrency;
        this.tagsLayout = tagsLayout;
        this.tname = tname;
        this.tprice = tprice;
        this.tpromotion = tpromotion;
        this.treName = treName;
        this.tseckill = tseckill;
        this.tvbrand = tvbrand;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
