/*
 * Binds an order-detail block whose fourteen id-mapped views, among them a MapView, are public
 * fields for callers to fill; the binding itself writes no view data. Setters store the item,
 * presenter or position, set a dirty bit and schedule a rebind. executeBindings attaches the root
 * click listener, and only when the full-rebind bit is set. A tap on the root goes through onClick
 * to the presenter, with the item and position read at that moment.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.gms.maps.MapView;

/**
 * Binds layout/item_order_detail_deliver_self.
 */
public class ItemOrderDetailDeliverSelfBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets the slot that the private constructor reads. Slot 0 is the root, so ids
        // take slots 1 to 14.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.addressLayout, 1);
        sViewsWithIds.put(R.id.extraLayout, 2);
        sViewsWithIds.put(R.id.feeTax, 3);
        sViewsWithIds.put(R.id.goodsLayout, 4);
        sViewsWithIds.put(R.id.goodsPrice, 5);
        sViewsWithIds.put(R.id.ivPhoneProtect, 6);
        sViewsWithIds.put(R.id.ivTelItem, 7);
        sViewsWithIds.put(R.id.mapView, 8);
        sViewsWithIds.put(R.id.op1Item, 9);
        sViewsWithIds.put(R.id.op2Item, 10);
        sViewsWithIds.put(R.id.statusLayoutItem, 11);
        sViewsWithIds.put(R.id.tOrderSn, 12);
        sViewsWithIds.put(R.id.tv_count_down, 13);
        sViewsWithIds.put(R.id.tvStatusInfoItem, 14);
    }
    public final LinearLayout addressLayout;
    public final LinearLayout extraLayout;
    public final TextView feeTax;
    public final LinearLayout goodsLayout;
    public final TextView goodsPrice;
    public final ImageView ivPhoneProtect;
    public final ImageView ivTelItem;
    /**
     * The binding only finds this MapView and calls none of its methods.
     */
    public final MapView mapView;
    public final TextView op1Item;
    public final TextView op2Item;
    public final View statusLayoutItem;
    public final TextView tOrderSn;
    public final TextView tvCountDown;
    public final TextView tvStatusInfoItem;
    /**
     * Set through the setters below, which also mark them dirty and schedule a rebind.
     */
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Bits are 0x1 item, 0x2 presenter, 0x4 position and 0x8 full rebind. The constructor's
     * invalidateAll replaces the -1 start with 0x8.
     */
    private long mDirtyFlags = -1;

    public ItemOrderDetailDeliverSelfBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root and the fourteen mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ItemOrderDetailDeliverSelfBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are assigned here rather than passed to a base constructor because this class
        // extends ViewDataBinding directly. It passes 0 local fields, so onFieldChange has nothing
        // to report.
        super(bindingComponent, root, 0);
        this.addressLayout = (LinearLayout) bindings[1];
        this.extraLayout = (LinearLayout) bindings[2];
        this.feeTax = (TextView) bindings[3];
        this.goodsLayout = (LinearLayout) bindings[4];
        this.goodsPrice = (TextView) bindings[5];
        this.ivPhoneProtect = (ImageView) bindings[6];
        this.ivTelItem = (ImageView) bindings[7];
        this.mapView = (MapView) bindings[8];
        this.op1Item = (TextView) bindings[9];
        this.op2Item = (TextView) bindings[10];
        this.statusLayoutItem = (View) bindings[11];
        this.tOrderSn = (TextView) bindings[12];
        this.tvCountDown = (TextView) bindings[13];
        this.tvStatusInfoItem = (TextView) bindings[14];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Must exist before invalidateAll, because the first pass attaches it to the root.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending variable bits are dropped; nothing is lost,
            // because those bits drive no view.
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
        // Unknown ids return false, so the caller learns this layout lacks the variable. A value
        // of the wrong type fails its cast with ClassCastException.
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

    public void setItem(Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so a setter running during the pass schedules another pass
            // instead of losing its bit.
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit does anything here; item, presenter and position changes reach
        // onClick through the fields.
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // safeUnbox turns a null position into 0, and with no presenter the tap is dropped.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
