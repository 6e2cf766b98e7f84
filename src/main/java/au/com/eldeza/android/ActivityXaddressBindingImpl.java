/*
 * Binds the address layout: the constructor maps four slots and passes searchView, include and
 * recyclerPlace to the base class. setListener, reached directly or through setVariable with id 5,
 * stores the listener, sets bit 0x1, notifies property 5 and requests a rebind. executeBindings
 * only clears the flags, so the listener is held for getListener but not attached to any view
 * here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the activity xaddress layout.
 */
public class ActivityXaddressBindingImpl extends ActivityXaddressBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order fixes the base constructor's arguments: searchView is 1, include 2 and
        // recyclerPlace 3.
        sViewsWithIds.put(R.id.searchView, 1);
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.recyclerPlace, 3);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityXaddressBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityXaddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (au.com.eldeza.android.widget.EditSearchView) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets bits 0x1 and 0x2, but the second has no setter.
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
        // Any other id returns false without storing anything.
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
        // Notifying property 5 lets callbacks registered on this binding see the new listener, on
        // top of the rebind request.
        notifyPropertyChanged(5);
        super.requestRebind();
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
