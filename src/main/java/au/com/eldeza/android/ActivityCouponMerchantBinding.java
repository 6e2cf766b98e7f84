/*
 * Binds an inflated layout directly on ViewDataBinding, declaring its own sixteen public view
 * fields rather than inheriting them. The public constructor fills a 17-slot array through
 * mapBindings, and the private one casts slots 1 to 16 into the fields, keeps slot 0 as the root
 * LinearLayout and calls invalidateAll. setClickListener, called directly or through setVariable
 * with id 5, stores the listener, sets dirty bit 0x1 and requests a rebind. executeBindings then
 * hands the listener to five views: ivShare, ivLocation, tvChange, vtMerchant and rlWeek.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity coupon merchant layout and hands the click listener to its clickable views.
 */
public class ActivityCouponMerchantBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers must match the casts in the private constructor; R.id.t_location, for instance,
     * maps to slot 8 and becomes the tLocation field.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.appBar, 3);
        sViewsWithIds.put(R.id.openLayout, 4);
        sViewsWithIds.put(R.id.ivBusinessBg, 5);
        sViewsWithIds.put(R.id.businessName, 6);
        sViewsWithIds.put(R.id.tvScore, 7);
        sViewsWithIds.put(R.id.t_location, 8);
        sViewsWithIds.put(R.id.openTime, 9);
        sViewsWithIds.put(R.id.recyclerOpen, 10);
        sViewsWithIds.put(R.id.recyclerImg, 11);
        sViewsWithIds.put(R.id.ivShare, 12);
        sViewsWithIds.put(R.id.ivLocation, 13);
        sViewsWithIds.put(R.id.tvChange, 14);
        sViewsWithIds.put(R.id.vtMerchant, 15);
        sViewsWithIds.put(R.id.rlWeek, 16);
    }

    public final View include;
    public final RecyclerView recycler;
    public final AppBarLayout appBar;
    public final LinearLayout openLayout;
    public final ImageView ivBusinessBg;
    public final TextView businessName;
    public final TextView tvScore;
    public final TextView tLocation;
    public final TextView openTime;
    public final RecyclerView recyclerOpen;
    public final RecyclerView recyclerImg;
    public final ImageView ivShare;
    public final ImageView ivLocation;
    public final TextView tvChange;
    public final View vtMerchant;
    public final RelativeLayout rlWeek;
    /**
     * Set only through setClickListener and read by executeBindings and getClickListener.
     */
    protected View.OnClickListener mClickListener;
    private final LinearLayout mboundView0;
    /**
     * Begins with every bit set; the constructor's invalidateAll then narrows it to 0x3.
     */
    private long mDirtyFlags = -1;

    public ActivityCouponMerchantBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityCouponMerchantBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.include = (View) bindings[1];
        this.recycler = (RecyclerView) bindings[2];
        this.appBar = (AppBarLayout) bindings[3];
        this.openLayout = (LinearLayout) bindings[4];
        this.ivBusinessBg = (ImageView) bindings[5];
        this.businessName = (TextView) bindings[6];
        this.tvScore = (TextView) bindings[7];
        this.tLocation = (TextView) bindings[8];
        this.openTime = (TextView) bindings[9];
        this.recyclerOpen = (RecyclerView) bindings[10];
        this.recyclerImg = (RecyclerView) bindings[11];
        this.ivShare = (ImageView) bindings[12];
        this.ivLocation = (ImageView) bindings[13];
        this.tvChange = (TextView) bindings[14];
        this.vtMerchant = (View) bindings[15];
        this.rlWeek = (RelativeLayout) bindings[16];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that when the scheduled pass runs, all sixteen view fields are already
        // assigned.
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
        // Only id 5 is handled; other ids return false, and a value of another type fails the
        // cast.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        // The field is assigned before the dirty bit is set, so the pass triggered by
        // requestRebind reads the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Returns the stored listener even if no binding pass has attached it yet.
     */
    public View.OnClickListener getClickListener() {
        return mClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and then zeroing inside one locked block keeps a concurrent setClickListener
        // from having its bit erased before it is bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // All five views share one listener instance, which has to distinguish clicks by the
            // view it receives.
            ivShare.setOnClickListener(mClickListener);
            ivLocation.setOnClickListener(mClickListener);
            tvChange.setOnClickListener(mClickListener);
            vtMerchant.setOnClickListener(mClickListener);
            rlWeek.setOnClickListener(mClickListener);
        }
    }
}
