/*
 * Data binding for a commodity list item. The setters store the commodity, position and click
 * handler, set dirty bits and request a rebind, and executeBindings later copies the commodity
 * title into the description view. Clicks reach onClick through a ClickListener, and onClick
 * forwards the stored fields to the handler. The dirty mask is shared by the setters and
 * executeBindings, and every access to it is guarded by synchronizing on the binding.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.Commodity;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Dirty bits are 0x1 commodity, 0x2 position, 0x4 handler and 0x8 full rebind from invalidateAll(). All ones
 * at start keeps hasPendingBindings() true until the first executeBindings().
 */
public class CommodityItemBinding extends BaseCommodityBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the bindings array. Slots 0 (the root) and 1 (the
     * description) are not in this table, and the 11 passed to mapBindings covers slots 0 to 10.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pShadowLayout, 2);
        sViewsWithIds.put(R.id.contentLayout, 3);
        sViewsWithIds.put(R.id.ivLayout, 4);
        sViewsWithIds.put(R.id.iv, 5);
        sViewsWithIds.put(R.id.trmb, 6);
        sViewsWithIds.put(R.id.tCurrency, 7);
        sViewsWithIds.put(R.id.tprice, 8);
        sViewsWithIds.put(R.id.oPrice, 9);
        sViewsWithIds.put(R.id.tagsLayout, 10);
    }
    private final TextView mDescription;
    private final View.OnClickListener mClickCallback;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public CommodityItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 11, sIncludes, sViewsWithIds));
    }
    private CommodityItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[5]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[9]
            , (FrameLayout) bindings[2]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[7]
            , (FlowTagLayout) bindings[10]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            );
        this.mDescription = (TextView) bindings[1];
        this.mDescription.setTag(null);
        this.mainView.setTag(null);
        setRootTag(root);
        // Source id 1 is what onClick receives, and onClick ignores it because only one view uses
        // this callback.
        mClickCallback = new ClickListener(this, 1);
        // Leaves the mask at 0x8, so the first executeBindings writes the title and attaches the
        // listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment drops any pending 0x1 to 0x4 bits. Nothing is lost, because 0x8
            // passes both masks tested in executeBindings.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match the ones each setter passes to notifyPropertyChanged. A value of the
        // wrong type throws ClassCastException, and any other id returns false without changing
        // anything.
        if (22 == variableId) {
            setCommodity((Commodity) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setCommodity(Commodity Commodity) {
        this.commodity = Commodity;
        synchronized(this) {
            // Of the setter bits, only this one affects a view, through the 0x9 mask in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            // The position and handler bits (0x2, 0x4) match no mask in executeBindings, so they
            // update no view; onClick reads the new values directly.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // marks bits for the next pass, and those bits are kept.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Commodity commodity = this.commodity;
        String commodityTitle = null;

        // Example: after setCommodity alone the mask is 0x1. Since 0x1 & 0x9 is nonzero the title
        // is rewritten, and since 0x1 & 0x8 is zero the listener is not set again. A null
        // commodity leaves the title null.
        if ((dirtyFlags & 0x9L) != 0) {

                if (commodity != null) {
                    commodityTitle = commodity.getTitle();
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDescription, commodityTitle);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The callback object never changes, so it is attached only on a full rebind.
            this.mainView.setOnClickListener(mClickCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Fields are read at click time, so the latest values are forwarded even before a rebind,
        // and position may be null. With no handler the click is ignored.
        Commodity commodity = this.commodity;
        Integer position = this.position;
        OnItemClickListener clickHandler = this.clickHandler;

        boolean infoClickHandlerNotNull = (clickHandler) != (null);
        if (infoClickHandlerNotNull) {
                clickHandler.onItemClick(view, commodity, position);
        }
    }
}
