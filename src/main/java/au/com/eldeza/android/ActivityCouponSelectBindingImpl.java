/*
 * Concrete binding for the coupon select layout: mapBindings fills a seven-slot array, and the
 * private constructor casts slots 1 to 6 into the parent's fields and calls invalidateAll.
 * setClick, called directly or through setVariable with id 5, stores the listener and requests a
 * rebind, and executeBindings attaches it to tv_notuse only.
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
 * Binds the activity coupon select layout and hands the click listener to its clickable views.
 */
public class ActivityCouponSelectBindingImpl extends ActivityCouponSelectBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 6 holds tv_notuse, the single view that receives the listener; the two lists and
        // the count labels are exposed but not bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include2, 1);
        sViewsWithIds.put(R.id.recyclerUse, 2);
        sViewsWithIds.put(R.id.recyclerNotUse, 3);
        sViewsWithIds.put(R.id.useCount, 4);
        sViewsWithIds.put(R.id.unUseCount, 5);
        sViewsWithIds.put(R.id.tv_notuse, 6);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityCouponSelectBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityCouponSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Includes bit 0x1, so invalidation re-attaches the current mClick to tv_notuse.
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
        // Returns false for any other id and leaves the binding unchanged.
        if (5 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        this.mClick = click;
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
        // Read and reset together under the lock so a concurrent setClick cannot have its dirty
        // bit cleared without a pass seeing it.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Skipped when bit 0x1 is clear; for example, a pass run with flags 0x0 leaves the
        // listener already on tv_notuse in place.
        if ((dirtyFlags & 0x1L) != 0) {
            tv_notuse.setOnClickListener(mClick);
        }
    }
}
