/*
 * Finds the driver layout's nine id'd views, passes them to DriverBinding, and applies one click
 * listener to rl1 to rl4 and tEdit. setListener, called directly or through setVariable with id 5,
 * stores the listener in the inherited mListener, marks dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the flags under the lock and reapplies the listener only when
 * that bit was set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity driver layout and hands the click listener to its clickable views.
 */
public class ActivityDriverBinding extends DriverBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers 1 to 9 follow the root at slot 0 and must match the argument order in the
        // private constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.ivDriAvatar, 2);
        sViewsWithIds.put(R.id.tName, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.rl1, 5);
        sViewsWithIds.put(R.id.rl2, 6);
        sViewsWithIds.put(R.id.rl3, 7);
        sViewsWithIds.put(R.id.rl4, 8);
        sViewsWithIds.put(R.id.tEdit, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityDriverBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus nine mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivityDriverBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // rl1 to rl4 are cast to plain View, so setOnClickListener works whatever view type they
        // are in the layout.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[5]
                , (View) bindings[6]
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
            // Includes bit 0x1, so the first executeBindings applies the listener.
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
        // Other ids return false and change nothing.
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
            // Reading and zeroing together under the lock keeps a bit set by a concurrent
            // setListener for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // With dirtyFlags 0x1 or 0x3, all five views get mListener. Passing null to setListener
        // clears their listeners on the next pass.
        if ((dirtyFlags & 0x1L) != 0) {
            rl1.setOnClickListener(mListener);
            rl2.setOnClickListener(mListener);
            rl3.setOnClickListener(mListener);
            rl4.setOnClickListener(mListener);
            tEdit.setOnClickListener(mListener);
        }
    }
}
