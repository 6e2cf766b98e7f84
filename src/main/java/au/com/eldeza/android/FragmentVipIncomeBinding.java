/*
 * Abstract binding that holds ten views of a layout, plus a click listener variable. The views are
 * three text fields for totals and time, a list, tabs, a refresh layout, an included view and
 * three more text views. The constructor stores the views in its parameter order. Subclasses
 * implement setClickListener and must write mClickListener for getClickListener to return it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the fragment distri benefit layout: its views with ids, and the screen's variables.
 */
public abstract class FragmentVipIncomeBinding extends ViewDataBinding {
    public final TextView tTotal;
    public final TextView tTline;
    public final RecyclerView recyclerList;
    public final TabLayout tabLayout;
    public final TextView tTimeLayout;
    public final RefreshLayout refreshLayout;
    public final View include;
    public final TextView tvSales;
    public final TextView tvExtend;
    public final TextView tvManage;

    /**
     * Null until a subclass's setClickListener stores a value.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Six parameters are TextViews, so passing them out of order compiles but binds the wrong
     * text.
     */
    protected FragmentVipIncomeBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tTotal, TextView tTline, RecyclerView recyclerList, TabLayout tabLayout, TextView tTimeLayout, RefreshLayout refreshLayout, View include, TextView tvSales, TextView tvExtend, TextView tvManage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tTotal = tTotal;
        this.tTline = tTline;
        this.recyclerList = recyclerList;
        this.tabLayout = tabLayout;
        this.tTimeLayout = tTimeLayout;
        this.refreshLayout = refreshLayout;
        this.include = include;
        this.tvSales = tvSales;
        this.tvExtend = tvExtend;
        this.tvManage = tvManage;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
