/*
 * Finds the address layout's views by id, hands them to ActivityCurrAddressBinding, and applies
 * one click listener to the add-address and locate-me text views. setListener, called directly or
 * through setVariable with id 5, stores the listener, sets dirty bit 0x1 and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, and it attaches the listener
 * only if that bit was set.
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
 * Binds the activity curr address layout and hands the click listener to its clickable views.
 */
public class ActivityCurrAddressBindingImpl extends ActivityCurrAddressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. Slot 0 is the root, so the ids start at
        // 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.tSignAddress, 2);
        sViewsWithIds.put(R.id.searchView, 3);
        sViewsWithIds.put(R.id.recyclerAddress, 4);
        sViewsWithIds.put(R.id.tlocation, 5);
        sViewsWithIds.put(R.id.tvAddAddress, 6);
        sViewsWithIds.put(R.id.tvLocateMe, 7);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityCurrAddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Array size 8 is the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityCurrAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (au.com.eldeza.android.widget.EditSearchView) bindings[3]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with all bits dirty so the first pass applies the listener, even while it is
        // still null.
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
        // Any id other than 5 returns false and leaves the listener unchanged.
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
            // Because the flags are read and zeroed together under the lock, a setListener call
            // during binding sets a new bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setListener dirtyFlags is 0x1, so both text views get mListener. A
        // pass with 0 leaves them as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            tvAddAddress.setOnClickListener(mListener);
            tvLocateMe.setOnClickListener(mListener);
        }
    }
}
