/*
 * Concrete binding for a layout with a LinearLayout root and eleven keyed views passed to
 * FragmentOrderBinding. Its one variable, id 5, is the click listener: setClickListener() stores
 * it, sets dirty bit 0x1 and requests a rebind. executeBindings() then attaches it to five
 * LinearLayouts and to one view looked up by id. invalidateAll() sets 0x3, which includes 0x1, so
 * a full invalidation reattaches the listener too.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment order layout and hands the click listener to its clickable views.
 */
public class FragmentOrderBindingImpl extends FragmentOrderBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.recyclerOrder, 2);
        sViewsWithIds.put(R.id.recyclerRecommend, 3);
        sViewsWithIds.put(R.id.orderTop, 4);
        sViewsWithIds.put(R.id.recommendTop, 5);
        sViewsWithIds.put(R.id.vLine2, 6);
        sViewsWithIds.put(R.id.llOrderPay, 7);
        sViewsWithIds.put(R.id.llOrderPick, 8);
        sViewsWithIds.put(R.id.llOrderSend, 9);
        sViewsWithIds.put(R.id.llOrderReceive, 10);
        sViewsWithIds.put(R.id.llOrderComplete, 11);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root in slot 0 plus the eleven keys.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (View) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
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
        if (5 == variableId) {
            // The cast throws ClassCastException if the value is not a View.OnClickListener.
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            // ORed in under the lock so a pending 0x2 from invalidateAll() is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared in one locked step, so a setClickListener() call during the pass
            // sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClickListener(l) the flags are 0x1, so this branch runs and all six
        // views get l; a pass without bit 0x1 leaves the listeners as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            llOrderPay.setOnClickListener(mClickListener);
            llOrderPick.setOnClickListener(mClickListener);
            llOrderSend.setOnClickListener(mClickListener);
            llOrderReceive.setOnClickListener(mClickListener);
            llOrderComplete.setOnClickListener(mClickListener);
            // R.id.allOrder is not among the mapped views, so it is searched for from the root on
            // each pass that takes this branch.
            getRoot().findViewById(R.id.allOrder).setOnClickListener(mClickListener);
        }
    }
}
