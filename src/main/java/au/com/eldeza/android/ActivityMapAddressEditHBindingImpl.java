/*
 * Concrete binding for the map address edit h layout that attaches the click listener to
 * btnConfirm. The public constructor fills a 7-slot array (the root plus six ids) through
 * mapBindings and hands slots 1–6 to the parent constructor. setClicker, called directly or
 * through setVariable with id 5, stores the listener, sets dirty bit 0x1, notifies observers of
 * property 5 and requests a rebind. executeBindings then reads and clears the flags under the lock
 * and, when bit 0x1 was set, gives the listener to btnConfirm.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the activity map address edit h layout and hands the click listener to its clickable views.
 */
public class ActivityMapAddressEditHBindingImpl extends ActivityMapAddressEditHBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivLocation, 1);
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.recyclerPlace, 3);
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.mInfo, 5);
        sViewsWithIds.put(R.id.btnConfirm, 6);
    }
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so a pass is owed from construction; invalidateAll replaces it with 0x3.
     */
    private long mDirtyFlags = -1;

    public ActivityMapAddressEditHBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityMapAddressEditHBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (au.com.eldeza.android.widget.EditSearchView) bindings[2]
                , (RecyclerView) bindings[3]
                , (View) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes the listener bit 0x1. The first pass therefore applies mClicker to
            // btnConfirm even if setClicker was never called, and in that case it passes null.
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
        // Only id 5 is accepted, and a value of another type makes the cast throw
        // ClassCastException; other ids return false.
        if (5 == variableId) {
            setClicker((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClicker(View.OnClickListener clicker) {
        this.mClicker = clicker;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding's property 5 hear of the change now, before the button itself
        // is updated in the next pass.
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
        // Only btnConfirm receives the listener; no pass touches the other views.
        if ((dirtyFlags & 0x1L) != 0) {
            btnConfirm.setOnClickListener(mClicker);
        }
    }
}
