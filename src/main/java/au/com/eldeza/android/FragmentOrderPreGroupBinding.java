/*
 * Builds the binding for an order screen layout: it maps 33 views from the inflated tree into the
 * fields of FragmentOrderConfirmBinding, then attaches one click listener to eleven of them. The
 * public constructor calls mapBindings with the static include and id tables, and the private
 * constructor casts each array slot into the superclass. One dirty-flag word, guarded by
 * synchronized(this), links setListener to executeBindings. Setting a listener marks bit 0x1 and
 * requests a rebind, and the next binding pass reads and clears the flags before giving the
 * listener to the views.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment order pre group layout and hands the click listener to its clickable views.
 */
public class FragmentOrderPreGroupBinding extends FragmentOrderConfirmBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        // The included layout sits inside the view at slot 32, and its binding object fills slot
        // 7, which is why 7 has no entry in the id table below.
        sIncludes.setIncludes(32
                , new String[]{"layout_order_pre_extra"}
                , new int[]{7}
                , new int[]{R.layout.layout_order_pre_extra});
        // Maps each view id to its index in the array mapBindings returns, and the private
        // constructor reads that array by these same indices. Slots 0 and 32 are kept here as
        // mboundView fields, and slot 7 comes from the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.recyclerPoint, 2);
        sViewsWithIds.put(R.id.recyclerOrder, 3);
        sViewsWithIds.put(R.id.tChange, 4);
        sViewsWithIds.put(R.id.phoneProtectLayout, 5);
        sViewsWithIds.put(R.id.receiverInfo, 6);
        sViewsWithIds.put(R.id.pay_typeLayout, 8);
        sViewsWithIds.put(R.id.ivLine, 9);
        sViewsWithIds.put(R.id.iv_offline, 10);
        sViewsWithIds.put(R.id.info_line_pay, 11);
        sViewsWithIds.put(R.id.t_line_pay, 12);
        sViewsWithIds.put(R.id.info_offline_pay, 13);
        sViewsWithIds.put(R.id.t_offline_pay, 14);
        sViewsWithIds.put(R.id.payInfo, 15);
        sViewsWithIds.put(R.id.goodsPrice, 16);
        sViewsWithIds.put(R.id.price, 17);
        sViewsWithIds.put(R.id.tinfo, 18);
        sViewsWithIds.put(R.id.type_pay_layout, 19);
        sViewsWithIds.put(R.id.advLayout, 20);
        sViewsWithIds.put(R.id.back, 21);
        sViewsWithIds.put(R.id.toggle_address, 22);
        sViewsWithIds.put(R.id.more_txt, 23);
        sViewsWithIds.put(R.id.send_address, 24);
        sViewsWithIds.put(R.id.ivadv, 25);
        sViewsWithIds.put(R.id.submit_order, 26);
        sViewsWithIds.put(R.id.toggle_paytype, 27);
        sViewsWithIds.put(R.id.type_cancel, 28);
        sViewsWithIds.put(R.id.online_layout, 29);
        sViewsWithIds.put(R.id.offline_layout, 30);
        sViewsWithIds.put(R.id.chat, 31);
    }
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView32;
    /**
     * Starting at -1 leaves every bit set, so hasPendingBindings reports true even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderPreGroupBinding(DataBindingComponent bindingComponent, View root) {
        // 33 is the array length, one more than the highest index used (32), so every slot in both
        // tables fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }

    private FragmentOrderPreGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because this binding observes no fields, which matches
        // onFieldChange returning false. Each cast must match the view type at that slot in the
        // layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (LayoutOrderPreExtraBinding) bindings[7]
                , (LinearLayout) bindings[8]
                , (ImageView) bindings[9]
                , (ImageView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[20]
                , (View) bindings[21]
                , (View) bindings[22]
                , (View) bindings[23]
                , (View) bindings[24]
                , (View) bindings[25]
                , (View) bindings[26]
                , (View) bindings[27]
                , (View) bindings[28]
                , (LinearLayout) bindings[29]
                , (LinearLayout) bindings[30]
                , (View) bindings[31]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already located this view, so its tag is cleared.
        this.mboundView0.setTag(null);
        this.mboundView32 = (LinearLayout) bindings[32];
        this.mboundView32.setTag(null);
        // Associates this binding with root so it can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty, so the first binding pass applies the current listener even if
        // it is still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes bit 0x1, the only bit executeBindings tests, so a full invalidation
            // always reassigns the listener to every clickable view.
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
        // Only variable id 5 is accepted, and its value must be a View.OnClickListener or the cast
        // throws. Any other id returns false, so the caller learns this binding has no such
        // variable.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            // The bit is set under the lock before requestRebind, so the next pass sees it. Two
            // quick calls merge into one pass that uses the latest listener.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, then the copy is used outside it. A
        // setListener arriving mid-pass therefore sets a fresh bit and triggers another pass
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setListener(l) the flags are 0x1, the test passes, and l goes to all
        // eleven views. A pass with flags 0 skips the block and leaves the views' current
        // listeners as they are.
        if ((dirtyFlags & 0x1L) != 0) {
            back.setOnClickListener(mListener);
            toggle_address.setOnClickListener(mListener);
            more_txt.setOnClickListener(mListener);
            send_address.setOnClickListener(mListener);
            ivadv.setOnClickListener(mListener);
            submit_order.setOnClickListener(mListener);
            toggle_paytype.setOnClickListener(mListener);
            type_cancel.setOnClickListener(mListener);
            online_layout.setOnClickListener(mListener);
            offline_layout.setOnClickListener(mListener);
            chat.setOnClickListener(mListener);
        }
    }
}
