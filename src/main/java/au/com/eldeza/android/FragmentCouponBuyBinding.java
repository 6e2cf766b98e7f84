/*
 * Maps the coupon buy view tree into FragmentCouponDetailBinding and attaches one click listener,
 * mClick, to ivPlus, ivSub, again and confirm. setClick, or setVariable with id 5, stores the
 * listener and sets dirty bit 0x1. executeBindings copies and clears the flags under the lock and
 * rewires those four views only when that bit was set. The price texts, store image and other
 * display views are only mapped here and are not filled.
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
 * Binds the fragment coupon buy layout and hands the click listener to its clickable views.
 */
public class FragmentCouponBuyBinding extends FragmentCouponDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 follow this order, which must match the casts in the private constructor.
        // For example, slot 5 is ivSub, cast to ImageView.
        sViewsWithIds.put(R.id.include17, 1);
        sViewsWithIds.put(R.id.usCount, 2);
        sViewsWithIds.put(R.id.totalPrice, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.ivSub, 5);
        sViewsWithIds.put(R.id.ivPlus, 6);
        sViewsWithIds.put(R.id.imgStore, 7);
        sViewsWithIds.put(R.id.cTitle, 8);
        sViewsWithIds.put(R.id.expire, 9);
        sViewsWithIds.put(R.id.tvhtml, 10);
        sViewsWithIds.put(R.id.again, 11);
        sViewsWithIds.put(R.id.confirm, 12);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentCouponBuyBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: the root at 0 plus the twelve ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentCouponBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so that the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes the listener bit 0x1, so a full invalidate makes the next rebind
            // reattach mClick.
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
        // Id 5 is the only one accepted; other ids return false. A value under id 5 that is not a
        // View.OnClickListener makes the cast throw a ClassCastException.
        if (5 == variableId) {
            setClick((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClick(View.OnClickListener click) {
        // Stored before the flag so that the rebind requested below sees the new listener.
        this.mClick = click;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are notified before the rebind is requested.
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
            // Taking a copy and zeroing under the lock means a setClick during this pass sets a
            // fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener goes to all four views, so it must tell clicks apart by the View
            // it receives. A null mClick clears their handlers.
            ivPlus.setOnClickListener(mClick);
            ivSub.setOnClickListener(mClick);
            again.setOnClickListener(mClick);
            confirm.setOnClickListener(mClick);
        }
    }
}
