/*
 * Declares the user video screen's binding: the four views it exposes and three variables, isSelf,
 * the UserVideoViewModel and an activity typed as Object. Subclasses receive the views through the
 * constructor and must implement the three setters, which store into the protected fields that the
 * getters read.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activity user video home layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityUserVideoBinding extends ViewDataBinding {
    public final LinearLayout titleLayout;
    public final TabLayout tabLayout;
    public final View header;
    public final ViewPager videoLayout;

    protected boolean mIsSelf;
    protected UserVideoViewModel mVModel;
    /**
     * Typed as Object, so a subclass must check the runtime type before calling anything on it.
     */
    protected Object mVActivity;

    protected ActivityUserVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout titleLayout, TabLayout tabLayout, View header, ViewPager videoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
        this.tabLayout = tabLayout;
        this.header = header;
        this.videoLayout = videoLayout;
    }

    public abstract void setIsSelf(boolean isSelf);

    public abstract void setVModel(UserVideoViewModel vModel);

    public abstract void setVActivity(Object vActivity);

    public boolean getIsSelf() {
        return mIsSelf;
    }

    public UserVideoViewModel getVModel() {
        return mVModel;
    }

    public Object getVActivity() {
        return mVActivity;
    }
}
