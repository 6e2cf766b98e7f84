/*
 * Binds the SKU window layout by finding its ten id-mapped views and handing them, in slot order 1
 * to 10, to the FeedItemBindingBase constructor. No variables are bound: setVariable refuses every
 * id and executeBindings only clears the dirty flag, so callers set any view content themselves.
 * invalidateAll marks bit 0 dirty and requests a rebind, and hasPendingBindings reports true until
 * that rebind runs.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds layout/layout_pop_skus_cate, the SKU window of the food-store screens.
 */
public class LayoutPopSkusCateBinding extends FeedItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot numbers here fix the argument order of the super call in the private constructor;
     * changing one without the other hands the base class the wrong view.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivPlus, 1);
        sViewsWithIds.put(R.id.ivSub, 2);
        sViewsWithIds.put(R.id.ivX, 3);
        sViewsWithIds.put(R.id.recyclerProperty, 4);
        sViewsWithIds.put(R.id.recyclerSku, 5);
        sViewsWithIds.put(R.id.tTitle, 6);
        // taddOK sits at slot 7 and is cast to RelativeLayout, so that view in the layout must be
        // a RelativeLayout.
        sViewsWithIds.put(R.id.taddOK, 7);
        sViewsWithIds.put(R.id.totalPrice, 8);
        sViewsWithIds.put(R.id.tvPlus, 9);
        sViewsWithIds.put(R.id.usCount, 10);
    }
    private long mDirtyFlags = -1;

    public LayoutPopSkusCateBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root in slot 0 plus the ten mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutPopSkusCateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            , (RecyclerView) bindings[4]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[6]
            , (RelativeLayout) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]);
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
