/*
 * Base binding for a pull-to-refresh list screen, exposing the recycler view, the refresh layout,
 * an empty view and the title layout as final fields. Subclasses implement setLoading and
 * setKeyword, and the protected loading and searchKeyword fields are there for them to hold those
 * values.
 */
package au.com.eldeza.android;

/**
 * 刷新列表Binding
 */
public abstract class RefreshListBinding extends androidx.databinding.ViewDataBinding {

    protected boolean loading;

    protected String searchKeyword;

    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final au.com.eldeza.android.widget.RefreshLayout refreshLayout;
    public final android.view.View emptyView;
    public final android.widget.LinearLayout titleLayout;

    protected RefreshListBinding(
            Object bindingComponent,
            android.view.View root,
            int localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView,
            au.com.eldeza.android.widget.RefreshLayout refreshLayout,
            android.view.View view3,
            android.widget.LinearLayout titleLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        // The view passed in the view3 position becomes emptyView, so callers must supply it
        // there.
        this.emptyView = view3;
        this.titleLayout = titleLayout;
    }

    /**
     * 设置页面的加载状态
     */
    public abstract void setLoading(boolean isLoading);

    /**
     * 设置页面关键字
     */
    public abstract void setKeyword(String keyword);
}
