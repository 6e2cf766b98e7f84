/*
 * Concrete binding for the coupon detail layout: the public constructor asks mapBindings for a
 * 23-slot array (slot 0 the root LinearLayout, slots 1 to 22 the views listed in sViewsWithIds),
 * and the private constructor casts each slot into the abstract parent's fields and calls
 * invalidateAll. setOnClick, also reached through setVariable with id 5, records the listener and
 * a dirty bit, and executeBindings then attaches it to backImg, detailStoreContainer and confirm.
 * The other nineteen views are exposed but never bound here.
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

import com.google.android.material.tabs.TabLayout;

/**
 * Binds the activity coupon detail layout and hands the click listener to its clickable views.
 */
public class ActivityCouponDetailBindingImpl extends ActivityCouponDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id's slot must equal the index cast in the private constructor, e.g. R.id.backImg goes
     * to slot 20 and is cast to ImageView; a type mismatch would fail the cast with
     * ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.busTop, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.recyclerDetail, 3);
        sViewsWithIds.put(R.id.t1, 4);
        sViewsWithIds.put(R.id.tLimit, 5);
        sViewsWithIds.put(R.id.tprice, 6);
        sViewsWithIds.put(R.id.toprice, 7);
        sViewsWithIds.put(R.id.tType, 8);
        sViewsWithIds.put(R.id.lastNum, 9);
        sViewsWithIds.put(R.id.tLimitDetail, 10);
        sViewsWithIds.put(R.id.price, 11);
        sViewsWithIds.put(R.id.tTprice, 12);
        sViewsWithIds.put(R.id.tBuy, 13);
        sViewsWithIds.put(R.id.tStoreName, 14);
        sViewsWithIds.put(R.id.tvStoreStar2, 15);
        sViewsWithIds.put(R.id.tInfo2, 16);
        sViewsWithIds.put(R.id.tInfo3, 17);
        sViewsWithIds.put(R.id.ivImg, 18);
        sViewsWithIds.put(R.id.storeInfoLayout, 19);
        sViewsWithIds.put(R.id.backImg, 20);
        sViewsWithIds.put(R.id.detailStoreContainer, 21);
        sViewsWithIds.put(R.id.confirm, 22);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ActivityCouponDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TabLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (ImageView) bindings[18]
                , (LinearLayout) bindings[19]
                , (ImageView) bindings[20]
                , (LinearLayout) bindings[21]
                , (View) bindings[22]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the fields are set, so the first pass can attach the listener to the final
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only one executeBindings checks; 0x3 sets it, so a full invalidation
            // re-binds the listener.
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
        // Id 5 is the only accepted variable; anything else returns false, and a value that is not
        // a View.OnClickListener fails the cast.
        if (5 == variableId) {
            setOnClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setOnClick(View.OnClickListener onClick) {
        this.mOnClick = onClick;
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
            // Snapshotting and zeroing under the lock means a setOnClick racing with this pass
            // either lands in the snapshot or leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener instance is given to all three views, so it has to tell them apart
            // itself, for instance by view id.
            backImg.setOnClickListener(mOnClick);
            detailStoreContainer.setOnClickListener(mOnClick);
            confirm.setOnClickListener(mOnClick);
        }
    }
}
