/*
 * Exposes the views of an advert column card: two images, a container layout, a horizontal flow
 * layout for tags, and original price, info, name, subtitle and price texts. It declares setters
 * for the item, presenter and position. The concrete binding passes in all nine views, and the
 * protected variables hold what the setters received, for click reporting.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

/**
 * Views and variables of layout/item_adver_column, shared by its users; ItemAdverColumnBindingImpl binds them.
 */
public abstract class ItemAdverColumnBinding extends ViewDataBinding {
    public final ImageView iv;
    public final ImageView ivImg;
    public final LinearLayout layout;
    public final TextView oPrice;
    public final TextView tInfo;
    public final TextView tName;
    public final TextView tSubTitle;
    public final FlowHorizonLinearLayout tagsLayout;
    public final TextView tprice;
    /**
     * The item is an Object, so code that reads it back must cast it to the type it expects.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;

    protected ItemAdverColumnBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iv, ImageView ivImg, LinearLayout layout, TextView oPrice, TextView tInfo, TextView tName, TextView tSubTitle, FlowHorizonLinearLayout tagsLayout, TextView tprice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iv = iv;
        this.ivImg = ivImg;
        this.layout = layout;
        this.oPrice = oPrice;
        this.tInfo = tInfo;
        this.tName = tName;
        this.tSubTitle = tSubTitle;
        this.tagsLayout = tagsLayout;
        this.tprice = tprice;
    }

    public abstract void setItem(Object item);

    public abstract void setPresenter(OnItemClickListener presenter);

    public abstract void setPosition(Integer position);
}
