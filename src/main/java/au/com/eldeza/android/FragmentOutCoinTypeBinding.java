/*
 * Binds a LinearLayout-rooted layout to the CurrencySelectBinding fields and gives tv_aud, tv_rmb
 * and tv_nzd one shared click listener. The constructors map slots 1 to 4 into the base and keep
 * slot 0 as the root. setListener records the listener and marks bit 0x1 dirty, and
 * executeBindings copies it onto all three views in one pass.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment out coin type layout and hands the click listener to its clickable views.
 */
public class FragmentOutCoinTypeBinding extends CurrencySelectBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.tv_aud, 2);
        sViewsWithIds.put(R.id.tv_rmb, 3);
        sViewsWithIds.put(R.id.tv_nzd, 4);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentOutCoinTypeBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four mapped ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentOutCoinTypeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (View) bindings[3]
                , (View) bindings[4]);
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
        // Only variable id 5 is accepted, returning true, and other ids return false; a value of
        // the wrong type fails the cast with ClassCastException.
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
        // Observers of property 5 are told of the change now, while the views get the listener
        // only when executeBindings runs.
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
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener instance receives clicks from all three views; the clicked View is
            // what onClick is passed, so that is how it can tell them apart.
            tv_aud.setOnClickListener(mListener);
            tv_rmb.setOnClickListener(mListener);
            tv_nzd.setOnClickListener(mListener);
        }
    }
}
