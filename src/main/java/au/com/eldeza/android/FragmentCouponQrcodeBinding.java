/*
 * Connects the coupon QR view tree to FragmentCouponBinding. The static table gives each id a
 * slot, mapBindings fills the array from the root view, and the private constructor casts slots 1
 * to 9 into the base fields and keeps slot 0 as the root LinearLayout. There are no variables or
 * observed fields, so each rebind only resets the dirty flag, and callers fill the views through
 * the public fields.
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
 * Binds the fragment coupon qrcode layout.
 */
public class FragmentCouponQrcodeBinding extends FragmentCouponBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order must match the constructor's casts. For example, phoneLayout is at 7 and cast
        // to LinearLayout, and ivCall at 9 is cast to ImageView.
        sViewsWithIds.put(R.id.include16, 1);
        sViewsWithIds.put(R.id.cTitle, 2);
        sViewsWithIds.put(R.id.cExpire, 3);
        sViewsWithIds.put(R.id.cInfo, 4);
        sViewsWithIds.put(R.id.tvCouponCode, 5);
        sViewsWithIds.put(R.id.ivQrCode, 6);
        sViewsWithIds.put(R.id.phoneLayout, 7);
        sViewsWithIds.put(R.id.storePhone, 8);
        sViewsWithIds.put(R.id.ivCall, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentCouponQrcodeBinding(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentCouponQrcodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (ImageView) bindings[6]
                , (LinearLayout) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag before setRootTag lets the library find this binding from the
        // root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit. It keeps hasPendingBindings true until executeBindings runs.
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
        // No variables exist for this layout, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only the flag is cleared, after which hasPendingBindings returns false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
