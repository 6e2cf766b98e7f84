/*
 * Exposes the views of a flash-sale block as final fields: its header, icon, info text, three
 * countdown texts, an image and a list. It declares one variable, the presenter, whose setter a
 * subclass supplies. There is no getter, so the stored presenter is read only from inside the
 * binding hierarchy.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of layout/layout_common_seckill, shared by its users; LayoutCommonSeckillBinding binds them.
 */
public abstract class SeckillLayoutBinding extends ViewDataBinding {
    public final LinearLayout seckillLayout;
    public final LinearLayout seckill0;
    public final ImageView seckillIcon;
    public final TextView seckillInfo;
    public final LinearLayout tCountdown;
    public final TextView tCd1;
    public final TextView tCd2;
    public final TextView tCd3;
    public final ImageView seckill2;
    public final RecyclerView recyclerSeckill;
    /**
     * Protected with no getter, so only subclasses read it. It stays null until setPresenter runs.
     */
    protected NonNullClickListener mPresenter;

    /**
     * Views are stored in the order they are passed. The three countdown TextViews are adjacent,
     * so swapping them compiles but binds the wrong text.
     */
    protected SeckillLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout seckillLayout, LinearLayout seckill0, ImageView seckillIcon, TextView seckillInfo, LinearLayout tCountdown, TextView tCd1, TextView tCd2, TextView tCd3, ImageView seckill2, RecyclerView recyclerSeckill) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seckillLayout = seckillLayout;
        this.seckill0 = seckill0;
        this.seckillIcon = seckillIcon;
        this.seckillInfo = seckillInfo;
        this.tCountdown = tCountdown;
        this.tCd1 = tCd1;
        this.tCd2 = tCd2;
        this.tCd3 = tCd3;
        this.seckill2 = seckill2;
        this.recyclerSeckill = recyclerSeckill;
    }

    /**
     * Left abstract, so how a new presenter reaches the views is up to the subclass.
     */
    public abstract void setPresenter(NonNullClickListener presenter);
}
