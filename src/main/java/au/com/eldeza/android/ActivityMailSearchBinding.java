/*
 * Binds a search screen with five id-mapped views under a LinearLayout root and one click-listener
 * variable. mapBindings fills a 6-slot array and the constructor hands slots 1 to 5 to the base
 * class. setListener, or setVariable with id 5, stores the listener, sets bit 0x1 and schedules a
 * rebind. executeBindings then gives the listener to the single view vt_search.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity mail search layout and hands the click listener to its clickable views.
 */
public class ActivityMailSearchBinding extends MailSearchBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 1 to 5, with slot 0 for the root; there are no includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.searchLayout, 1);
        sViewsWithIds.put(R.id.searchView, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.vt_search, 5);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityMailSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 is the root plus five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityMailSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow slot order. Slot 2 must be an EditSearchView and slot 4 a RefreshLayout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (EditSearchView) bindings[2]
                , (RecyclerView) bindings[3]
                , (RefreshLayout) bindings[4]
                , (View) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both low bits; only 0x1 is read, and it makes the next pass rewire the
            // listener.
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
        // Id 5 is the listener variable. A wrong type throws ClassCastException, and any other id
        // returns false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        // Stored first, so executeBindings reads the new listener once the bit set below triggers
        // a pass.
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
        // The flags are copied and cleared atomically, so a listener set during the pass marks the
        // binding dirty again.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only vt_search gets the listener, and a null listener leaves it with none.
        if ((dirtyFlags & 0x1L) != 0) {
            vt_search.setOnClickListener(mListener);
        }
    }
}
