/*
 * Abstract binding for a list layout with a comment panel, a refresh layout, three RecyclerViews,
 * a progress image and tabs. It also declares two variables: a back listener and a loading helper
 * typed as Object. The constructor stores the views in its parameter order, and the subclass
 * implements the two setters. No getters are declared.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Views and variables of layout/fragment_video_list, shared by its users; FragmentVideoListBindingImpl binds them.
 */
public abstract class FragmentVideoListBinding extends ViewDataBinding {
    public final LinearLayout commentLayout;
    public final RefreshLayout refreshLayout;
    public final RecyclerView videoList;
    public final ImageView blockProgress;
    public final RecyclerView recycler;
    public final TabLayout tabLayout;
    public final RecyclerView videoLayout;
    protected View.OnClickListener mBackListener;
    /**
     * Typed as Object, so any value is accepted, and nothing can be called on it without a cast.
     */
    protected Object mLoadingHelper;

    /**
     * Three parameters share the RecyclerView type (videoList, recycler, videoLayout). Passing
     * them out of order compiles but wires the wrong list.
     */
    protected FragmentVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout commentLayout, RefreshLayout refreshLayout, RecyclerView videoList, ImageView blockProgress, RecyclerView recycler, TabLayout tabLayout, RecyclerView videoLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentLayout = commentLayout;
        this.refreshLayout = refreshLayout;
        this.videoList = videoList;
        this.blockProgress = blockProgress;
        this.recycler = recycler;
        this.tabLayout = tabLayout;
        this.videoLayout = videoLayout;
    }

    public abstract void setBackListener(View.OnClickListener backListener);

    public abstract void setLoadingHelper(Object loadingHelper);
}
