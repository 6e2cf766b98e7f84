/*
 * Binds an out apply layout: thirteen id-bearing views go to OutApplyActivityBinding, and one
 * click listener is shared by four of them. setClickListener, or setVariable with id 5, stores the
 * listener, sets dirty bit 0x1 and requests a rebind. executeBindings takes and clears the flags
 * under the lock. If bit 0x1 was set, it gives the stored listener to each of the four views. The
 * other views are only mapped and receive nothing here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity out apply layout and hands the click listener to its clickable views.
 */
public class ActivityOutApplyBinding extends OutApplyActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etWalletNum, 1);
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.tCurrency, 3);
        sViewsWithIds.put(R.id.feeExtra, 4);
        sViewsWithIds.put(R.id.tNumLimit, 5);
        sViewsWithIds.put(R.id.tInfo, 6);
        sViewsWithIds.put(R.id.ivType, 7);
        sViewsWithIds.put(R.id.tvType, 8);
        sViewsWithIds.put(R.id.tTypeInfo, 9);
        sViewsWithIds.put(R.id.tv_in_info, 10);
        sViewsWithIds.put(R.id.tv_max, 11);
        sViewsWithIds.put(R.id.btn_sign_out, 12);
        sViewsWithIds.put(R.id.iv_back, 13);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityOutApplyBinding(DataBindingComponent bindingComponent, View root) {
        // Size 14 is root slot 0 plus thirteen ids at slots 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityOutApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are positional and follow sViewsWithIds. Slots 2 and 11 are plain View, slots
        // 7 and 13 ImageView, slot 1 EditText, and the rest TextView.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (View) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (View) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[13]);
        // The root element must be a LinearLayout, or this cast throws.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0x1 and 0x2 are both set, but only 0x1 is read in executeBindings, so this
            // forces the listener to be reassigned.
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
        if (5 == variableId) {
            // A value that is not a listener throws ClassCastException. A null reaches the four
            // views as a null listener.
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // OR-ing keeps any bit already pending, so a full invalidation not yet executed still has
        // 0x2 after this call.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        long dirtyFlags;
        // The snapshot and clear happen under the lock the setter uses, so a listener set while
        // the views are being updated marks the flags again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: invalidateAll leaves 0x3, and 0x3 & 0x1 = 0x1, so the four views get the
        // listener. The flags then stay 0 until the next change.
        if ((dirtyFlags & 0x1L) != 0) {
            tv_in_info.setOnClickListener(mClickListener);
            tv_max.setOnClickListener(mClickListener);
            btn_sign_out.setOnClickListener(mClickListener);
            ivBack.setOnClickListener(mClickListener);
        }
    }
}
