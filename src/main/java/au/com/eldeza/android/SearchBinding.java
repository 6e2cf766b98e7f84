/*
 * Base binding for a search screen. It exposes as public final fields the search field, the back,
 * search and clear icons, the filter, toolbar and result containers, the result and suggestion
 * lists, the empty text, and the hot, history and info sections. The protected constructor passes
 * the binding component, root and local field count to ViewDataBinding and then copies each view
 * argument into its field. It declares no abstract setters, so a subclass adds no variables
 * through this type.
 */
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

    public final android.widget.LinearLayout linearLayout5;
    public final androidx.recyclerview.widget.RecyclerView recyclerHot;
    public final android.widget.LinearLayout historyLayout;
    public final androidx.recyclerview.widget.RecyclerView recyclerHistory;
    public final android.widget.LinearLayout infoLayout;

    /**
     * Views are matched by position, not by name; several arguments share a type, so a swapped
     * pair still compiles but binds the wrong view to a field.
     */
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
            android.widget.TextView emptyText,
            android.widget.LinearLayout linearLayout5,
            androidx.recyclerview.widget.RecyclerView recyclerHot,
            android.widget.LinearLayout historyLayout,
            androidx.recyclerview.widget.RecyclerView recyclerHistory,
            android.widget.LinearLayout infoLayout
    ) {
        // super must come first. The assignments that follow only copy arguments into final
        // fields, so their order among themselves has no effect.
        super(bindingComponent, root, localFieldCount);
        this.linearLayout5 = linearLayout5;
        this.recyclerHot = recyclerHot;
        this.historyLayout = historyLayout;
        this.recyclerHistory = recyclerHistory;
        this.infoLayout = infoLayout;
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
