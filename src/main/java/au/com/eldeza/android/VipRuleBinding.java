/*
 * Holds typed references to the vip rule screen's views: a pager with an indicator row, a title, a
 * rule container, a recharge text and an included view. Views are fixed at construction, and the
 * presenter variable has an abstract setter but no getter.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding for the fragment vip rule layout: its views with ids, and the screen's presenter.
 */
public abstract class VipRuleBinding extends ViewDataBinding {
    public final View include;
    public final ViewPager vPager;
    public final LinearLayout indicatorLayout;
    public final TextView tTitle;
    public final LinearLayout ruleContainer;
    public final TextView tvRecharge;

    /**
     * Null until assigned, since the constructor does not set it.
     */
    protected NonNullClickListener mPresenter;

    protected VipRuleBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, ViewPager vPager, LinearLayout indicatorLayout, TextView tTitle, LinearLayout ruleContainer, TextView tvRecharge) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.vPager = vPager;
        this.indicatorLayout = indicatorLayout;
        this.tTitle = tTitle;
        this.ruleContainer = ruleContainer;
        this.tvRecharge = tvRecharge;
    }

    public abstract void setPresenter(NonNullClickListener presenter);
}
