/*
 * Binds the coin recharge layout. It exposes the coins-held text, the two recyclers, the tips text
 * and the submit button as public fields cast from slots 1 to 6. It extends ViewDataBinding
 * directly and holds the fields itself, rather than passing them to a layout superclass. With no
 * variables or observed fields, executeBindings only clears the flag that invalidateAll sets.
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
 * Binds the activity recharge opal layout: the coins held, the packs on sale, their tips, the ways
 * to pay and the pay button.
 */
public class ActivityRechargeOpalBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.tHas, 2);
        sViewsWithIds.put(R.id.recyRec, 3);
        sViewsWithIds.put(R.id.tvTips, 4);
        sViewsWithIds.put(R.id.recyclerPay, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
    }

    /**
     * The root view from slot 0, kept so its tag can be cleared.
     */
    private final LinearLayout mboundView0;
    public final View include;
    public final TextView tHas;
    public final RecyclerView recyRec;
    public final TextView tvTips;
    public final RecyclerView recyclerPay;
    public final TextView btnSubmit;
    private long mDirtyFlags = -1;

    public ActivityRechargeOpalBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: the root plus six id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityRechargeOpalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.include = (View) bindings[1];
        this.tHas = (TextView) bindings[2];
        this.recyRec = (RecyclerView) bindings[3];
        this.tvTips = (TextView) bindings[4];
        this.recyclerPay = (RecyclerView) bindings[5];
        this.btnSubmit = (TextView) bindings[6];
        setRootTag(root);
        // Schedules the first pass, after which hasPendingBindings reports false.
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
        // No variables are declared, so all ids are refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to views; the pass only resets the flag.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
