/*
 * Binds the SKU info screen: mapBindings fills ten slots, the constructor casts nine views into
 * SkusInfoBinding, and the single variable is a presenter of any type. setPresenter or
 * setVariable(5, value) stores it, raises bit 0x1 and schedules a rebind. executeBindings takes
 * and clears the flags under the lock on this. If bit 0x1 was set, it gives the three buttons the
 * presenter as their click listener, provided the presenter implements View.OnClickListener.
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
 * Binds the activity skus info layout.
 */
public class ActivitySkusInfoBinding extends SkusInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot order must match the superclass parameters; slots 7 to 9 are the views that get the
        // presenter's clicks.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topInclude, 1);
        sViewsWithIds.put(R.id.recyclerSku, 2);
        sViewsWithIds.put(R.id.recyclerProperty, 3);
        sViewsWithIds.put(R.id.totalPrice, 4);
        sViewsWithIds.put(R.id.hasType, 5);
        sViewsWithIds.put(R.id.usCount, 6);
        sViewsWithIds.put(R.id.usSubtract, 7);
        sViewsWithIds.put(R.id.usAdd, 8);
        sViewsWithIds.put(R.id.btnAddtoCart, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivitySkusInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySkusInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (TextView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the one executeBindings tests, so the first pass runs even with no
            // presenter.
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
        // Only id 5 is accepted; no cast happens here, so any object can be stored.
        if (5 == variableId) {
            setPresenter(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {
        // Stored before the flag is raised so the rebind reads the new presenter.
        this.mPresenter = presenter;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The presenter takes the quantity buttons' and the add button's clicks.
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: a presenter that is null or not a View.OnClickListener yields null here,
            // which clears any listener the three views had.
            View.OnClickListener listener = mPresenter instanceof View.OnClickListener
                    ? (View.OnClickListener) mPresenter : null;
            usSubtract.setOnClickListener(listener);
            usAdd.setOnClickListener(listener);
            btnAddtoCart.setOnClickListener(listener);
        }
    }
}
