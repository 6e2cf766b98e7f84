/*
 * Fills ItemCoupon2Binding's views from the layout and makes the root clickable. The setters store
 * the item, presenter or position and mark a dirty bit. Only the full-rebind bit 0x8 makes
 * executeBindings do anything, and it only attaches the root listener, so no text is bound here.
 * Clicks run through ClickHandler into onClick, which reports the current item and position to the
 * presenter.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/item_coupon2.
 */
public class ItemCoupon2BindingImpl extends ItemCoupon2Binding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 8 in the order that the superclass constructor expects. Slot 0
        // is the root.
        sViewsWithIds.put(R.id.couponOp, 1);
        sViewsWithIds.put(R.id.tAmount, 2);
        sViewsWithIds.put(R.id.lastNum, 3);
        sViewsWithIds.put(R.id.t1, 4);
        sViewsWithIds.put(R.id.tLimit, 5);
        sViewsWithIds.put(R.id.tType, 6);
        sViewsWithIds.put(R.id.toprice, 7);
        sViewsWithIds.put(R.id.tprice, 8);
    }
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Every bit is set at first. The constructor's invalidateAll then sets exactly 0x8 (0x1 item,
     * 0x2 presenter, 0x4 position, 0x8 full rebind).
     */
    private long mDirtyFlags = -1;

    public ItemCoupon2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ItemCoupon2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass parameters (couponOp, tAmount, lastNum, t1, tLimit,
        // tType, toprice, tprice). All of them are TextView, so swapping two slots would still
        // compile and put views in the wrong fields.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Source id 1 is returned to onClick, which does not use it.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the flags with 0x8, which is the only bit executeBindings reads.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for ids this layout does not declare. A mistyped value throws
        // ClassCastException.
        if (22 == variableId) {
            setItem(variable);
        } else if (5 == variableId) {
            setPresenter((OnItemClickListener) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(Object item) {
        // The bit is only recorded. Clicks read mItem when they happen, so a new item is picked up
        // without a rebind.
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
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
            // Read and clear happen in one lock, so a setter that runs during binding queues
            // another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // No presenter means no action. A null position reaches the presenter as 0 through
        // safeUnbox.
        if (mPresenter != null) {
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
