/*
 * Binds the pay h5 layout: mapBindings finds seven id-bearing views plus the root. The views go to
 * ActivityPayH5Binding in slot order, and the root is kept as mboundView0. With no variables and
 * no observed fields, invalidateAll only marks the binding dirty. Each executeBindings pass clears
 * that mark without touching the views.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the activity pay h5 layout.
 */
public class ActivityPayH5BindingImpl extends ActivityPayH5Binding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The numbers 1 to 7 fix each view's array index and its place in the super call below.
        sViewsWithIds.put(R.id.price, 1);
        sViewsWithIds.put(R.id.orderInfo, 2);
        sViewsWithIds.put(R.id.opalUse, 3);
        sViewsWithIds.put(R.id.opalInfo, 4);
        sViewsWithIds.put(R.id.recyclerPay, 5);
        sViewsWithIds.put(R.id.include, 6);
        sViewsWithIds.put(R.id.btnPay, 7);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityPayH5BindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 8 is the root slot plus seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPayH5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[5]
                , (View) bindings[6]
                , (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only bit set here, and hasPendingBindings treats any nonzero value as
            // pending.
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
        // False tells callers that no variable with that id exists in this binding.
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
