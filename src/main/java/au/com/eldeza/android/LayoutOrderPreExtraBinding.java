/*
 * Exposes eighteen views of one LinearLayout-rooted layout as public fields, but only the root
 * goes through mapBindings. The others are looked up by id with findViewById, once, in the
 * constructor. There are no variables and no observed fields, so the binding pass only clears the
 * dirty flag set by invalidateAll.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/layout_order_pre_extra.
 */
public class LayoutOrderPreExtraBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Left empty, so mapBindings fills only slot 0 with the root and every other view comes
        // from findViewById.
        sViewsWithIds = new SparseIntArray();
    }
    /**
     * Final, so each field keeps the view found at construction even if the tree changes later.
     */
    public final TextView tsTotal;
    public final TextView tsTotalFee;
    public final TextView tSportFee;
    public final View deTransLayout;
    public final TextView feeDeTrans;
    public final View cutLayout;
    public final TextView dePlatformPrice;
    public final View cutPriceLayout;
    public final TextView deMerchantPrice;
    public final View couponLayout;
    public final TextView couponInfo;
    public final View exchangecode;
    public final TextView exchangeInfo;
    public final View extraLayout;
    public final TextView extraInfo;
    public final View cutleryLayout;
    public final View noteLayout;
    public final View memoLayout;
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutOrderPreExtraBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private LayoutOrderPreExtraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag before the lookups; findViewById matches ids, not tags, so the
        // lookups are unaffected.
        this.mboundView0.setTag(null);
        // findViewById searches the root and its descendants and returns null when no view has the
        // id, so any of these fields can be null. A view of the wrong type under an id makes the
        // implicit cast throw ClassCastException here.
        this.tsTotal = root.findViewById(R.id.tsTotal);
        this.tsTotalFee = root.findViewById(R.id.tsTotalFee);
        this.tSportFee = root.findViewById(R.id.tSportFee);
        this.deTransLayout = root.findViewById(R.id.deTransLayout);
        this.feeDeTrans = root.findViewById(R.id.feeDeTrans);
        this.cutLayout = root.findViewById(R.id.cutLayout);
        this.dePlatformPrice = root.findViewById(R.id.dePlatformPrice);
        this.cutPriceLayout = root.findViewById(R.id.cutPriceLayout);
        this.deMerchantPrice = root.findViewById(R.id.deMerchantPrice);
        this.couponLayout = root.findViewById(R.id.couponLayout);
        this.couponInfo = root.findViewById(R.id.couponInfo);
        this.exchangecode = root.findViewById(R.id.exchangecode);
        this.exchangeInfo = root.findViewById(R.id.exchangeInfo);
        this.extraLayout = root.findViewById(R.id.extraLayout);
        this.extraInfo = root.findViewById(R.id.extraInfo);
        this.cutleryLayout = root.findViewById(R.id.cutleryLayout);
        this.noteLayout = root.findViewById(R.id.noteLayout);
        this.memoLayout = root.findViewById(R.id.memoLayout);
        // Runs after every lookup, so a binding fetched from the root already has all of its
        // fields assigned.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables are declared, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing is the whole pass. hasPendingBindings stays false until invalidateAll sets
            // the bit again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
