/*
 * Wires up the order screen's views. Seven ids map to slots 1 to 7, which are cast into public
 * fields, and slot 0 is the root, whose tag is cleared. One listener variable, set through
 * setListener or variable id 5, is handed to the back, share and pay-price views on the next
 * executeBindings. The refresh layout, the recycler and the info and price texts are exposed for
 * the screen to fill, and this binding writes no data into them.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds layout/activity_pin_bill, the shared ("pin") order screen. The listener receives the
 * clicks of the back, pay and share views.
 */
public class ActivityPinBillBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.share_pin, 2);
        sViewsWithIds.put(R.id.mRefreshLayout, 3);
        sViewsWithIds.put(R.id.recyclerPin, 4);
        sViewsWithIds.put(R.id.info, 5);
        sViewsWithIds.put(R.id.priceOp, 6);
        sViewsWithIds.put(R.id.pay_Price, 7);
    }
    public final ImageView back;
    public final TextView sharePin;
    public final RefreshLayout mRefreshLayout;
    public final RecyclerView recyclerPin;
    public final TextView info;
    public final TextView priceOp;
    public final TextView payPrice;
    /**
     * May be null; attaching null clears click handling on the three views.
     */
    private View.OnClickListener mListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public ActivityPinBillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityPinBillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.back = (ImageView) bindings[1];
        this.sharePin = (TextView) bindings[2];
        this.mRefreshLayout = (RefreshLayout) bindings[3];
        this.recyclerPin = (RecyclerView) bindings[4];
        this.info = (TextView) bindings[5];
        this.priceOp = (TextView) bindings[6];
        this.payPrice = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x1 and requests a rebind; no property-change notice is sent from here.
     */
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. executeBindings tests 0x3, so either this bit or a
            // listener change reattaches the listener.
            mDirtyFlags = 0x2L;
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
        // Variable id 5 is the listener; any other id returns false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copy-and-clear under the lock, so a setListener call during the pass sets its bit for a
        // later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
        // three views receive mListener even if setListener was never called; that attaches null.
        if ((dirtyFlags & 0x3L) != 0) {
            back.setOnClickListener(mListener);
            sharePin.setOnClickListener(mListener);
            payPrice.setOnClickListener(mListener);
        }
    }
}
