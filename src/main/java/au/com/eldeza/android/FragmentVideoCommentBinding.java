/*
 * Declares the panel, list and refresh layout of a comment layout, plus three bindable values: two
 * click listeners and a comment count. The getters read the protected fields directly. The
 * abstract setters leave storing, dirty-marking and rebinding to FragmentVideoCommentBindingImpl.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Views and variables of layout/fragment_video_comment, shared by its users; FragmentVideoCommentBindingImpl binds them.
 */
public abstract class FragmentVideoCommentBinding extends ViewDataBinding {
    public final LinearLayout panel;
    public final RecyclerView recycler;
    public final RefreshLayout refreshLayout;
    protected View.OnClickListener mCloseListener;
    /**
     * Boxed so it can be null, in which case the subclass passes null text instead of a number.
     */
    protected Integer mCommentCount;
    protected View.OnClickListener mCommentListener;

    protected FragmentVideoCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout panel, RecyclerView recycler, RefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    public View.OnClickListener getCloseListener() { return mCloseListener; }

    public Integer getCommentCount() { return mCommentCount; }

    public View.OnClickListener getCommentListener() { return mCommentListener; }

    public abstract void setCloseListener(View.OnClickListener closeListener);

    public abstract void setCommentCount(Integer commentCount);

    public abstract void setCommentListener(View.OnClickListener commentListener);
}
