/*
 * Maps the views of a LinearLayout-rooted layout into the fields of WithdrawInfoBinding and wires
 * one click listener onto tvGoAccount. mapBindings places each view listed in sViewsWithIds at its
 * slot in an array. The private constructor passes slots 1 to 11 to the base and keeps slot 0 as
 * the root. setListener and invalidateAll only set bits in mDirtyFlags and request a rebind;
 * executeBindings later clears the bits and applies the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment out apply ok layout and hands the click listener to its clickable views.
 */
public class FragmentOutApplyOkBinding extends WithdrawInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is the view's slot in the bindings array and must equal the cast index in
        // the private constructor; slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vline, 1);
        sViewsWithIds.put(R.id.ll1, 2);
        sViewsWithIds.put(R.id.ll2, 3);
        sViewsWithIds.put(R.id.ll3, 4);
        sViewsWithIds.put(R.id.ll4, 5);
        sViewsWithIds.put(R.id.t1, 6);
        sViewsWithIds.put(R.id.t2, 7);
        sViewsWithIds.put(R.id.t3, 8);
        sViewsWithIds.put(R.id.t4, 9);
        sViewsWithIds.put(R.id.include, 10);
        sViewsWithIds.put(R.id.tvGoAccount, 11);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOutApplyOkBinding(DataBindingComponent bindingComponent, View root) {
        // 12 is the highest slot, 11, plus one for the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentOutApplyOkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (View) bindings[10]
                , (TextView) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // executeBindings tests only bit 0x1, so a full invalidation re-applies the listener;
            // 0x2 just keeps hasPendingBindings true until that pass.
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
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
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
            // Taking and clearing the flags in one locked step means a setListener call made
            // during this pass sets a fresh bit and is bound again rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            tvGoAccount.setOnClickListener(mListener);
        }
    }
}
