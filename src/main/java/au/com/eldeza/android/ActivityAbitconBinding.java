/*
 * Maps the 16 id'd views of the abitcon layout onto BitconBinding's fields and binds one variable,
 * the click listener. That listener goes to four views: tvBonus, tvOpalExchange, vBtnAdmin and
 * vBtnTrans. Setting it marks dirty bit 0x1 and schedules a rebind. executeBindings reads and
 * clears the bits under the binding's lock and applies the listener only when that bit was set.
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

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity abitcon layout and hands the click listener to its clickable views.
 */
public class ActivityAbitconBinding extends BitconBinding {
    /**
     * Null: no included layout is bound as a child binding, so the include view is found by its id
     * like the others.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.mRefreshLayout, 2);
        sViewsWithIds.put(R.id.mRecycler, 3);
        sViewsWithIds.put(R.id.tOpSign, 4);
        sViewsWithIds.put(R.id.bticonNum, 5);
        sViewsWithIds.put(R.id.tbticon, 6);
        sViewsWithIds.put(R.id.tOpalMore, 7);
        sViewsWithIds.put(R.id.ivOpal, 8);
        sViewsWithIds.put(R.id.tOpalSign, 9);
        sViewsWithIds.put(R.id.tOpalSignInfo, 10);
        sViewsWithIds.put(R.id.opalSignLayout, 11);
        sViewsWithIds.put(R.id.recyclerOpalSign, 12);
        sViewsWithIds.put(R.id.tvBonus, 13);
        sViewsWithIds.put(R.id.tvOpalExchange, 14);
        sViewsWithIds.put(R.id.vBtnAdmin, 15);
        sViewsWithIds.put(R.id.vBtnTrans, 16);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityAbitconBinding(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root at 0 plus the 16 ids above. A view of another type than its cast
        // below fails with ClassCastException.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityAbitconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (RefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[11]
                , (RecyclerView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (View) bindings[15]
                , (View) bindings[16]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 contains the listener bit 0x1, so the first pass runs the listener branch even
            // before one is set, writing null to the four views.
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
        // Any other id returns false, telling the caller the variable is not part of this layout.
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
        // No local fields are observed (count 0 in the constructor), so no field change ever calls
        // for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying then clearing under one lock means a setter called during this pass sets its
            // bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            tvBonus.setOnClickListener(mListener);
            tvOpalExchange.setOnClickListener(mListener);
            vBtnAdmin.setOnClickListener(mListener);
            vBtnTrans.setOnClickListener(mListener);
        }
    }
}
