/*
 * Finds the layout's three id-bearing views and its root LinearLayout, and passes the views to the
 * abstract parent. Construction maps the views, clears the root's tag, sets the root tag and calls
 * invalidateAll. setVariable accepts no id, so every later rebind only resets the dirty flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity order change layout.
 */
public class ActivityOrderChangeBindingImpl extends ActivityOrderChangeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.confirm_button, 2);
        sViewsWithIds.put(R.id.et, 3);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityOrderChangeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 4 is root slot 0 plus the three ids mapped above to slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityOrderChangeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (EditText) bindings[3]);
        // The cast needs the layout's root element to be a LinearLayout; any other root type
        // throws ClassCastException here.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the rebind it requests sees every field already assigned.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to apply. Clearing the flag under the lock makes hasPendingBindings
        // return false after the pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
