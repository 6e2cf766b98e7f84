/*
 * View binding for an item layout that keeps a CouponNuEntity, an index and an
 * OnItemClickListener; its only view work is putting a ClickHandler on the root layout. Setters
 * store the value, set a bit in mDirtyFlags and request a rebind. executeBindings takes and clears
 * the bits under the lock. A root click reaches onClick, which hands the view, coupon and index to
 * the listener.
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

import au.com.eldeza.android.entity.CouponNuEntity;

public class ItemNuGiftBindingImpl extends ItemNuGiftBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.coupon_border, 1);
        sViewsWithIds.put(R.id.price_detail_ll, 2);
        sViewsWithIds.put(R.id.small_view_cl, 3);
        sViewsWithIds.put(R.id.btn_cate_chevron, 4);
        sViewsWithIds.put(R.id.close_view, 5);
    }
    // views
    private final LinearLayout mRootLayout;
    // listeners
    private final View.OnClickListener mCallback;

    public ItemNuGiftBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots: 0 is the root and 1 to 5 come from sViewsWithIds. The super
        // constructor takes them in its own order 5, 4, 1, 2, 3, so each cast must match that
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemNuGiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (RelativeLayout) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Starts with only the rebind-all bit, so the first pass attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit counts, even the coupon, index and listener bits that executeBindings never
            // acts on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids match those each setter passes to notifyPropertyChanged. An unknown id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            setCoupon((CouponNuEntity) variable);
        }
        else if (20 == variableId) {
            setIndex((Integer) variable);
        }
        else if (5 == variableId) {
            setListener((au.com.eldeza.android.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCoupon(CouponNuEntity Coupon) {
        this.mCoupon = Coupon;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIndex(Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setListener(au.com.eldeza.android.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock keeps bits set by a concurrent setter
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // Fields are read once into locals. A null listener makes the click do nothing, while a
        // null coupon or index is passed on as is.
        au.com.eldeza.android.OnItemClickListener itemClickListener = mListener;
        CouponNuEntity couponItem = mCoupon;
        java.lang.Integer itemIndex = mIndex;
        boolean hasListener = false;



        hasListener = (itemClickListener) != (null);
        if (hasListener) {


            itemClickListener.onItemClick(view, couponItem, itemIndex);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Coupon
        flag 1 (0x2L): Index
        flag 2 (0x4L): Listener
        flag 3 (0x8L): rebind all
    flag mapping end*/
}
