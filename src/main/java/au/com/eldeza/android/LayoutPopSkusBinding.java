/*
 * Holds the twelve views of the SKU picker layout as public fields so that callers can set them up
 * directly. No variables are bound, so setVariable rejects every id and a rebind only clears the
 * dirty flag. The constructor has mapBindings find the views by the ids in sViewsWithIds and place
 * each one at its slot of a 13-entry array, with slot 0 the root. It then reads the slots back
 * into the fields. invalidateAll marks the binding dirty and requests a rebind, and
 * hasPendingBindings stays true until executeBindings resets the flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout/layout_pop_skus, the SKU picker of the mall store screen.
 */
public class LayoutPopSkusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. These numbers must match the indices
     * the private constructor casts, or a field gets the wrong view or the cast throws
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnAdd, 1);
        sViewsWithIds.put(R.id.btnSub, 2);
        sViewsWithIds.put(R.id.btnClose, 3);
        sViewsWithIds.put(R.id.btnConfirm, 4);
        sViewsWithIds.put(R.id.hasType, 5);
        sViewsWithIds.put(R.id.ivGoods, 6);
        sViewsWithIds.put(R.id.recyclerProperty, 7);
        sViewsWithIds.put(R.id.recyclerSku, 8);
        sViewsWithIds.put(R.id.tStock, 9);
        sViewsWithIds.put(R.id.totalPrice, 10);
        sViewsWithIds.put(R.id.trmb, 11);
        sViewsWithIds.put(R.id.usCount, 12);
    }
    public final ImageView btnAdd;
    public final ImageView btnSub;
    public final ImageView btnClose;
    public final TextView btnConfirm;
    public final TextView hasType;
    public final ImageView ivGoods;
    public final RecyclerView recyclerProperty;
    public final RecyclerView recyclerSku;
    public final TextView tStock;
    public final TextView totalPrice;
    public final TextView trmb;
    public final TextView usCount;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending before anything runs; the
     * constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1;

    public LayoutPopSkusBinding(DataBindingComponent bindingComponent, View root) {
        // 13 is the array size: slot 0 for the root plus slots 1 to 12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private LayoutPopSkusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.btnAdd = (ImageView) bindings[1];
        this.btnSub = (ImageView) bindings[2];
        this.btnClose = (ImageView) bindings[3];
        this.btnConfirm = (TextView) bindings[4];
        this.hasType = (TextView) bindings[5];
        this.ivGoods = (ImageView) bindings[6];
        this.recyclerProperty = (RecyclerView) bindings[7];
        this.recyclerSku = (RecyclerView) bindings[8];
        this.tStock = (TextView) bindings[9];
        this.totalPrice = (TextView) bindings[10];
        this.trmb = (TextView) bindings[11];
        this.usCount = (TextView) bindings[12];
        ((View) bindings[0]).setTag(null);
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
        // The layout has no variables, so every id is reported as not handled and the caller knows
        // nothing was applied.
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
