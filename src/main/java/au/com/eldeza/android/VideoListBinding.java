/*
 * Holds typed references to the video list screen's views and two variables, a back click listener
 * and a loading helper. The constructor receives each view and stores it in a public final field.
 * The two variables live in protected fields that the abstract setters are declared for and the
 * getters read.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for the activity video play list layout: its views with ids, and the screen's variables.
 */
public abstract class VideoListBinding extends ViewDataBinding {
    public final ImageView blockProgress;
    public final ViewPager videoLayout;
    public final TabLayout tabLayout;
    public final RefreshLayout refreshLayout;
    public final RecyclerView recycler;

    protected View.OnClickListener mBackListener;
    /**
     * Typed as Object, so any value fits, and the getter returns it without a cast.
     */
    protected Object mLoadingHelper;

    protected VideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView blockProgress, ViewPager videoLayout, TabLayout tabLayout, RefreshLayout refreshLayout, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockProgress = blockProgress;
        this.videoLayout = videoLayout;
        this.tabLayout = tabLayout;
        this.refreshLayout = refreshLayout;
        this.recycler = recycler;
    }

    public abstract void setBackListener(View.OnClickListener backListener);

    public abstract void setLoadingHelper(Object loadingHelper);

    /**
     * Returns the field as is. It stays null until something assigns it, since the constructor
     * never does.
     */
    public View.OnClickListener getBackListener() {
        return mBackListener;
    }

    public Object getLoadingHelper() {
        return mLoadingHelper;
    }
}
