/*
 * Exposes the wallet screen's views to its owner: the included layout, the wallet row, the balance
 * text and the bill, bank-card and password rows. It has no variables and observes nothing. The
 * constructor maps seven slots, keeps the views and calls invalidateAll, whose one dirty bit
 * executeBindings simply clears. Any text or click handling must be done by the caller through the
 * public fields.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity wallet layout: the balance row and the bills, bank cards and payment
 * password rows.
 */
public class ActivityWalletBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids go to slots 1 to 6 in declaration order, and the constructor reads each back by the
        // same index; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.walletLayout, 2);
        sViewsWithIds.put(R.id.txtBalance, 3);
        sViewsWithIds.put(R.id.rBill, 4);
        sViewsWithIds.put(R.id.rBankCard, 5);
        sViewsWithIds.put(R.id.rPwdSet, 6);
    }

    private final LinearLayout mboundView0;
    /**
     * Kept as a plain View, so the included layout's own views are not bound through this object.
     */
    public final View include;
    public final LinearLayout walletLayout;
    public final TextView txtBalance;
    public final TextView rBill;
    public final TextView rBankCard;
    public final TextView rPwdSet;
    private long mDirtyFlags = -1;

    public ActivityWalletBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityWalletBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.include = (View) bindings[1];
        this.walletLayout = (LinearLayout) bindings[2];
        this.txtBalance = (TextView) bindings[3];
        this.rBill = (TextView) bindings[4];
        this.rBankCard = (TextView) bindings[5];
        this.rPwdSet = (TextView) bindings[6];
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
