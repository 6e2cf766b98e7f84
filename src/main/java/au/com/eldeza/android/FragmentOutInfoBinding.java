/*
 * Binds a LinearLayout-rooted layout holding two LinearLayout groups, six EditText fields and
 * tvNext to the WithdrawAccountBinding base, and routes clicks on tvNext to one listener.
 * mapBindings fills an 11-slot array; slots 1 to 10 go up to the base and slot 0 is the root. Text
 * in the EditText views is not bound here; only the listener passes through mDirtyFlags to
 * executeBindings.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment out info layout and hands the click listener to its clickable views.
 */
public class FragmentOutInfoBinding extends WithdrawAccountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.aliLayout, 1);
        sViewsWithIds.put(R.id.bankLayout, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.etAliAccount, 4);
        sViewsWithIds.put(R.id.etAliName, 5);
        sViewsWithIds.put(R.id.etAccountNum, 6);
        sViewsWithIds.put(R.id.etAccountName, 7);
        sViewsWithIds.put(R.id.etBsb, 8);
        sViewsWithIds.put(R.id.etBankName, 9);
        sViewsWithIds.put(R.id.tvNext, 10);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOutInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the view type found at that id in the layout; a mismatch throws
     * ClassCastException when the binding is built.
     */
    private FragmentOutInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (View) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (EditText) bindings[9]
                , (TextView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping has found it, and setRootTag stores this binding
        // on the root so it can be looked up from that view.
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
        // Id 5 matches the id setVariable accepts, so a generic setVariable call and a direct
        // setListener call have the same effect.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the local field count 0 passed to the base,
        // so no field change can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            tvNext.setOnClickListener(mListener);
        }
    }
}
