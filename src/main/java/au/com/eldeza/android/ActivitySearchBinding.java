/*
 * Collects the search screen's sixteen id-bearing views with mapBindings and hands them, cast to
 * their widget types, to SearchBinding; no variables or expressions are bound. Unlike the other
 * bindings here, it keeps no field for the root and clears the root's tag straight from slot 0 of
 * the array. invalidateAll raises flag 0x1 and schedules a rebind, and executeBindings just resets
 * the flags to zero so hasPendingBindings turns false.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the search screen.
 */
public class ActivitySearchBinding extends SearchBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 16 follow the id order below; with the root in slot 0 they need the 17 slots
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.filterLayout, 2);
        sViewsWithIds.put(R.id.toolbarLayout, 3);
        sViewsWithIds.put(R.id.iconBack, 4);
        sViewsWithIds.put(R.id.iconSearch, 5);
        sViewsWithIds.put(R.id.iconClear, 6);
        sViewsWithIds.put(R.id.resultLayout, 7);
        sViewsWithIds.put(R.id.linearLayout, 8);
        sViewsWithIds.put(R.id.resultList, 9);
        sViewsWithIds.put(R.id.suggestionList, 10);
        sViewsWithIds.put(R.id.emptyText, 11);
        sViewsWithIds.put(R.id.linearLayout5, 12);
        sViewsWithIds.put(R.id.recyclerHot, 13);
        sViewsWithIds.put(R.id.historyLayout, 14);
        sViewsWithIds.put(R.id.recyclerHistory, 15);
        sViewsWithIds.put(R.id.infoLayout, 16);
    }
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    private long mDirtyFlags = -1;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivitySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget at that id in the layout, or construction throws
        // ClassCastException; the order must also follow the superclass parameters.
        super(bindingComponent, root, 0
            , (au.com.eldeza.android.widget.EditSearchView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (RecyclerView) bindings[9]
            , (RecyclerView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (android.widget.LinearLayout) bindings[16]);
        ((View) bindings[0]).setTag(null);
        // Runs after the root's tag was cleared, so the root is tagged with this binding alone and
        // the library can find the binding from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to apply; clearing the flags is what makes hasPendingBindings return false
            // after a rebind.
            mDirtyFlags = 0;
        }
    }
}
