/*
 * Data binding for a list item whose root holds a grid layout. It accepts items, position and
 * click handler variables through setVariable, and its executeBindings writes to no view; it only
 * clears the dirty mask.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import java.util.List;

public class ListItemBinding extends BaseListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the grid layout is mapped by id, into slot 1. The root is slot 0, and the 2 passed to
     * mapBindings covers both.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.gridLayout, 1);
    }
    private final LinearLayout mRoot;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }
    private ListItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            );
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        // Sets the mask to 0x8, which keeps hasPendingBindings() true until executeBindings clears
        // it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Each value is cast before its setter runs, so a wrong type throws ClassCastException.
        // Ids 22, 20 and 5 return true and all others return false; setItems takes a raw List,
        // which is an unchecked conversion.
        if (22 == variableId) {
            setItems((List) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setItems(List<Object> Items) {
    }
    public void setPosition(Integer Position) {
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
    }

    /**
     * Only clears the pending bits, so hasPendingBindings() turns false after the first pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
