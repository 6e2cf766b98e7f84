/*
 * Binds an order map detail layout: fifteen id-bearing views are mapped and passed to
 * OrderMapDetailBinding, and one click listener is shared by six of them. Setting the listener,
 * directly or through setVariable with id 5, stores it, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes and clears the flags under the lock. If bit 0x1 was set, it gives the
 * stored listener to each of the six views. The listener read is the one stored when the pass
 * runs, so the last one set before then wins.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity order map detail layout and hands the click listener to its clickable views.
 */
public class ActivityOrderMapDetailBinding extends OrderMapDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tOrderSn, 1);
        sViewsWithIds.put(R.id.tvStatus, 2);
        sViewsWithIds.put(R.id.tvStatusInfo, 3);
        sViewsWithIds.put(R.id.op1, 4);
        sViewsWithIds.put(R.id.op3, 5);
        sViewsWithIds.put(R.id.deliverIv, 6);
        sViewsWithIds.put(R.id.deliverName, 7);
        sViewsWithIds.put(R.id.ivTel, 8);
        sViewsWithIds.put(R.id.browser, 9);
        sViewsWithIds.put(R.id.ivPhoneProtect, 10);
        sViewsWithIds.put(R.id.ivBack, 11);
        sViewsWithIds.put(R.id.iv_contact, 12);
        sViewsWithIds.put(R.id.back, 13);
        sViewsWithIds.put(R.id.op2, 14);
        sViewsWithIds.put(R.id.favor_address_tv, 15);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityOrderMapDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Size 16 is root slot 0 plus fifteen ids at slots 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityOrderMapDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The fifteen casts follow the slot order in sViewsWithIds. Reordering either side would
        // hand a view to the wrong parameter or fail a cast.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (View) bindings[5]
                , (ImageView) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
                , (WebView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (ImageView) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (View) bindings[15]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set, but executeBindings tests only 0x1, so a full invalidation
            // reapplies the listener.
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
            // A value that is not a View.OnClickListener throws ClassCastException. A null passes
            // and later clears the six views' listeners.
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Registered property callbacks hear about id 5 before the rebind is requested.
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
        synchronized (this) {
            // Taking the snapshot and clearing it under the lock the setter uses means a listener
            // set during the pass marks the flags again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setListener the flags are 0x1, and 0x1 & 0x1 is nonzero, so all six views
        // get mListener. With no change since the last pass the flags are 0 and no view is
        // touched.
        if ((dirtyFlags & 0x1L) != 0) {
            iv_contact.setOnClickListener(mListener);
            back.setOnClickListener(mListener);
            op3.setOnClickListener(mListener);
            op1.setOnClickListener(mListener);
            op2.setOnClickListener(mListener);
            favor_address_tv.setOnClickListener(mListener);
        }
    }
}
