/*
 * Maps the inflated order layout into 31 slots, hands them to FragmentOrderPreMailBinding, and
 * then keeps the clickable views in step with the click handler variable. A handler arrives
 * through setClickHandler, or through setVariable with id 5. It marks dirty bit 0x1 under the
 * instance lock and requests a rebind. executeBindings later takes and clears the flags, and when
 * bit 0x1 was set it assigns the handler to ten views. No observable fields are tracked, so the
 * handler is the only input that changes these views.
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
 * Binds the fragment order pre mail layout and hands the click listener to its clickable views.
 */
public class FragmentOrderPreMailBindingImpl extends FragmentOrderPreMailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The include's parent is the root at slot 0 and its binding fills slot 4, which is why
        // slot 4 has no entry in the id table.
        sIncludes.setIncludes(0
                , new String[]{"layout_order_pre_extra"}
                , new int[]{4}
                , new int[]{R.layout.layout_order_pre_extra});
        // Maps each view id to its index in the array mapBindings returns. The constructor reads
        // the array by these indices, so renumbering one side without the other breaks the casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topLayout, 1);
        sViewsWithIds.put(R.id.recyclerGoods, 2);
        sViewsWithIds.put(R.id.listContainer, 3);
        sViewsWithIds.put(R.id.tSender, 5);
        sViewsWithIds.put(R.id.tReceiver, 6);
        sViewsWithIds.put(R.id.tInfo, 7);
        sViewsWithIds.put(R.id.tInfo2, 8);
        sViewsWithIds.put(R.id.recBtn, 9);
        sViewsWithIds.put(R.id.recAddressLayout, 10);
        sViewsWithIds.put(R.id.recPhoneLayout, 11);
        sViewsWithIds.put(R.id.tReceiverAddress, 12);
        sViewsWithIds.put(R.id.tReceiverPhone, 13);
        sViewsWithIds.put(R.id.tDeliver, 14);
        sViewsWithIds.put(R.id.imgStore, 15);
        sViewsWithIds.put(R.id.storeName, 16);
        sViewsWithIds.put(R.id.goodsPrice, 17);
        sViewsWithIds.put(R.id.price, 18);
        sViewsWithIds.put(R.id.tinfo, 19);
        sViewsWithIds.put(R.id.trmb, 20);
        sViewsWithIds.put(R.id.goPayBtn, 21);
        sViewsWithIds.put(R.id.backButton2, 22);
        sViewsWithIds.put(R.id.deliverLayout, 23);
        sViewsWithIds.put(R.id.botListCancel, 24);
        sViewsWithIds.put(R.id.addressGroup, 25);
        sViewsWithIds.put(R.id.couponLayout, 26);
        sViewsWithIds.put(R.id.onChatClick, 27);
        sViewsWithIds.put(R.id.memoLayout, 28);
        sViewsWithIds.put(R.id.whatsapp, 29);
        sViewsWithIds.put(R.id.exchangecode, 30);
    }
    private final LinearLayout mboundView0;
    /**
     * Starting at -1 leaves every bit set, so the binding counts as pending from the moment it
     * exists.
     */
    private long mDirtyFlags = -1;

    public FragmentOrderPreMailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 31 is the array length, one more than the highest index used (30).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }

    private FragmentOrderPreMailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are declared, which matches onFieldChange returning false. Each cast
        // must match the view's type in the layout, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (LinearLayout) bindings[3]
                , (LayoutOrderPreExtraBinding) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (ImageView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[17]
                , (TextView) bindings[18]
                , (TextView) bindings[19]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (View) bindings[22]
                , (LinearLayout) bindings[23]
                , (View) bindings[24]
                , (View) bindings[25]
                , (LinearLayout) bindings[26]
                , (View) bindings[27]
                , (LinearLayout) bindings[28]
                , (View) bindings[29]
                , (View) bindings[30]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // mapBindings has already located the root view, so its tag is cleared.
        this.mboundView0.setTag(null);
        // Associates this binding with root so it can later be looked up from the view.
        setRootTag(root);
        // Marks everything dirty, so the first binding pass runs and assigns the handler, which is
        // still null unless set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 covers bit 0x1, the only bit executeBindings tests, so a full invalidation
            // reassigns the handler to all ten views.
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
        // Only id 5 is handled, and the value must be a View.OnClickListener or the cast throws.
        // Other ids return false to tell the caller this binding lacks that variable.
        if (5 == variableId) {
            setClickHandler((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            // Setting the bit under the lock before requesting a rebind ensures the next pass sees
            // the new handler. Several calls before that pass collapse into one pass using the
            // last handler.
            mDirtyFlags |= 0x1L;
        }
        // Notifies registered property callbacks that variable 5 changed, before the views
        // themselves are updated.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset under the lock, and the views are updated outside it. A
        // handler set during the pass raises a new bit and gets its own pass rather than being
        // dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setClickHandler(h) the copy is 0x1, so h goes to all ten views below. A
        // pass with flags 0 skips them and leaves their listeners unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            goPayBtn.setOnClickListener(mClickHandler);
            backButton2.setOnClickListener(mClickHandler);
            deliverLayout.setOnClickListener(mClickHandler);
            botListCancel.setOnClickListener(mClickHandler);
            addressGroup.setOnClickListener(mClickHandler);
            couponLayout.setOnClickListener(mClickHandler);
            onChatClick.setOnClickListener(mClickHandler);
            memoLayout.setOnClickListener(mClickHandler);
            whatsapp.setOnClickListener(mClickHandler);
            exchangecode.setOnClickListener(mClickHandler);
        }
    }
}
