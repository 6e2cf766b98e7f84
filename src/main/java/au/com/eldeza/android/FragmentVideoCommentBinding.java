package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Views and variables of layout/fragment_video_comment, shared by its users; FragmentVideoCommentBinding2 binds them.
 */
public abstract class FragmentVideoCommentBinding extends ViewDataBinding {
    public final LinearLayout panel;
    public final RecyclerView recycler;
    public final SmartRefreshLayout refreshLayout;
    protected View.OnClickListener mCloseListener;
    protected Integer mCommentCount;
    protected View.OnClickListener mCommentListener;

    protected FragmentVideoCommentBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout panel, RecyclerView recycler, SmartRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.panel = panel;
        this.recycler = recycler;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setCloseListener(View.OnClickListener closeListener);

    public abstract void setCommentCount(Integer commentCount);

    public abstract void setCommentListener(View.OnClickListener commentListener);
}
