/*
 * Fills one list row from an item and forwards taps on the row to a presenter. Callers hand in the
 * item, presenter and position through the three setters or through setVariable by id. Each setter
 * stores its value, sets one dirty bit and asks for a rebind. executeBindings later takes and
 * clears those bits to decide which views to touch. When the item is a Commodity, its image, title
 * and price go into the three unnamed views. The root's click listener is attached only on a full
 * invalidation, and a tap reports whatever item and position are stored at that moment.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/item_tab_adv.
 */
public class ItemTabAdvBindingImpl extends ItemTabAdvBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 7 become the views
        // handed to the superclass; slot 0 is the root and slots 8 to 10 are not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.flayout, 1);
        sViewsWithIds.put(R.id.imgLayout, 2);
        sViewsWithIds.put(R.id.lpackage, 3);
        sViewsWithIds.put(R.id.oPrice, 4);
        sViewsWithIds.put(R.id.tCurrency, 5);
        sViewsWithIds.put(R.id.trmb, 6);
        sViewsWithIds.put(R.id.tvPro, 7);
    }
    private final LinearLayout mboundView0;
    private final android.widget.ImageView mboundView8;
    private final TextView mboundView9;
    private final TextView mboundView10;
    private final View.OnClickListener mCallback1;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x8 before
     * the first binding pass reads it.
     */
    private long mDirtyFlags = -1;

    public ItemTabAdvBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array, one slot for each view from 0 to 10 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ItemTabAdvBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (TextView) bindings[10];
        this.mboundView10.setTag(null);
        setRootTag(root);
        // The same handler instance serves every rebind, so reattaching it on a later full refresh
        // does not create a new listener.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so bits already set by the setters are dropped. 0x8 alone
            // still refreshes the item views, because executeBindings tests the item against the
            // mask 0x9.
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
        // Returns false for an id this layout does not use, so the caller can tell the variable
        // was ignored. A presenter or position of the wrong type throws ClassCastException at the
        // cast.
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
        this.mItem = item;
        synchronized (this) {
            // Bit 0x1 marks the item; presenter uses 0x2 and position 0x4.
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
            // Taking and clearing the flags under one lock means a setter that runs during binding
            // sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the goods' picture, title and price
        if ((dirtyFlags & 0x9L) != 0 && mItem instanceof au.com.eldeza.android.entity.Commodity) {
            au.com.eldeza.android.entity.Commodity item = (au.com.eldeza.android.entity.Commodity) mItem;
            ImageViewsKt.setImageOrPlaceholder(mboundView8, item.getImage());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView9, item.getTitle());
            // Passes the price with 2 to numFormatAfterPoint and shows the text it returns.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView10, DecimalTextKt.numFormatAfterPoint(item.getPrice(), 2));
        }
        // No reattaching is needed when presenter or position change, since onClick reads both
        // fields at tap time.
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no presenter the tap is dropped. safeUnbox turns a null position into 0, so the
        // listener always gets an int.
        if (mPresenter != null) {
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
