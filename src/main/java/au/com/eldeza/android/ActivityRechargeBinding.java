/*
 * Binds the wallet recharge layout by finding twelve id'd views and passing them, in slot order 1
 * to 12, to the RechargeBinding superclass constructor. It has no variables and no observed
 * fields. The binding pass only clears the pending flag set by invalidateAll and leaves the views
 * for the screen's own code to fill.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the wallet recharge screen.
 */
public class ActivityRechargeBinding extends RechargeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnSubmit, 1);
        sViewsWithIds.put(R.id.feeExtra, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.payFee, 4);
        sViewsWithIds.put(R.id.recLayout, 5);
        sViewsWithIds.put(R.id.rechargeValue, 6);
        sViewsWithIds.put(R.id.recyRec, 7);
        sViewsWithIds.put(R.id.recyclerPay, 8);
        sViewsWithIds.put(R.id.tCurrency, 9);
        sViewsWithIds.put(R.id.tHas, 10);
        sViewsWithIds.put(R.id.tPay, 11);
        // Slot numbers must line up with the superclass parameter order in the constructor, from
        // btnSubmit in slot 1 to tRealNum in slot 12; adding an id means raising the count passed
        // to mapBindings.
        sViewsWithIds.put(R.id.tRealNum, 12);
    }
    private long mDirtyFlags = -1;

    public ActivityRechargeBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root in slot 0 plus twelve id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityRechargeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (View) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (EditText) bindings[6]
            , (RecyclerView) bindings[7]
            , (RecyclerView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            , (TextView) bindings[11]
            , (TextView) bindings[12]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, and the following call schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit only marks that a pass is due, since executeBindings never tests it.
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
        // No variables are declared, so all ids are refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass; hasPendingBindings then returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
