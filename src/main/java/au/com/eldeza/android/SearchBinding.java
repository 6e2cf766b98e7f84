package au.com.eldeza.android;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索页View的Binding
 */
public abstract class SearchBinding extends androidx.databinding.ViewDataBinding {

    public final au.com.eldeza.android.widget.EditSearchView searchView;
    public final android.widget.LinearLayout filterLayout;
    public final android.widget.RelativeLayout toolbarLayout;
    public final android.widget.ImageView
            iconBack,
            iconSearch,
            iconClear;
    public final android.widget.LinearLayout resultLayout;

    public final RecyclerView
            resultList,
            suggestionList;

    public final android.widget.TextView emptyText;

    protected SearchBinding(
            Object bindingComponent,
            android.view.View root,
            int localFieldCount,
            au.com.eldeza.android.widget.EditSearchView searchView,
            android.widget.LinearLayout filterLayout,
            android.widget.RelativeLayout toolbarLayout,
            android.widget.ImageView iconBack,
            android.widget.ImageView iconSearch,
            android.widget.ImageView iconClear,
            android.widget.LinearLayout resultLayout,
            android.widget.LinearLayout linearLayout,
            RecyclerView resultList,
            RecyclerView suggestionList,
            android.widget.TextView emptyText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.searchView = searchView;
        this.filterLayout = filterLayout;
        this.toolbarLayout = toolbarLayout;
        this.iconBack = iconBack;
        this.iconSearch = iconSearch;
        this.iconClear = iconClear;
        this.resultLayout = resultLayout;
        this.resultList = resultList;
        this.suggestionList = suggestionList;
        this.emptyText = emptyText;
    }
}
