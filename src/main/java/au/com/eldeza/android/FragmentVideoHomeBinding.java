/*
 * Abstract binding that holds six views of a home layout, among them a ViewPager, a Banner and a
 * TabLayout, as public final fields set once in the constructor. It declares no variables, so a
 * subclass only supplies the views in parameter order. header and topContent are typed as plain
 * View, so callers must cast them to use anything more specific.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.youth.banner.Banner;

/**
 * Binding for the fragment found layout: its views with ids.
 */
public abstract class FragmentVideoHomeBinding extends ViewDataBinding {
    public final LinearLayout titleLayout;
    public final ViewPager videoLayout;
    public final View header;
    public final View topContent;
    public final Banner banner;
    public final TabLayout tabLayout;

    protected FragmentVideoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout titleLayout, ViewPager videoLayout, View header, View topContent, Banner banner, TabLayout tabLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.videoLayout = videoLayout;
        this.header = header;
        this.topContent = topContent;
        this.banner = banner;
        this.tabLayout = tabLayout;
    }
}
