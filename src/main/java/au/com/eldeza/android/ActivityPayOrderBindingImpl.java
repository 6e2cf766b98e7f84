/*
 * Binds a pay order layout: ten id-bearing views are mapped and passed to ActivityPayOrderBinding.
 * The root is tagged but not kept in a field. There are no variables, so construction ends with an
 * invalidation whose rebind only clears the dirty flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the order payment screen.
 */
public class ActivityPayOrderBindingImpl extends ActivityPayOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The order of slots 1 to 10 matches the parent's ten view parameters: R.id.headerLayout
        // lands in slot 2 and R.id.linearLayout in slot 5.
        sViewsWithIds.put(R.id.view4, 1);
        sViewsWithIds.put(R.id.headerLayout, 2);
        sViewsWithIds.put(R.id.textView, 3);
        sViewsWithIds.put(R.id.textViewB, 4);
        sViewsWithIds.put(R.id.linearLayout, 5);
        sViewsWithIds.put(R.id.textViewC, 6);
        sViewsWithIds.put(R.id.textViewD, 7);
        sViewsWithIds.put(R.id.textViewE, 8);
        sViewsWithIds.put(R.id.textViewF, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    private long mDirtyFlags = -1;

    public ActivityPayOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 11 is the root slot plus ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityPayOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 5 are both cast to LinearLayout, and slots 3, 4 and 6 to 9 to TextView.
        // Because the types repeat, a reorder compiles yet gives the parent the wrong views.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (RecyclerView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Called last, so the requested rebind runs after every view has been handed to the
        // parent.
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
        // Every id is rejected because this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
