/*
 * Binds a layout on top of a BaseBinding base. mapBindings collects 41 slots, with the root in
 * slot 0 and forty keyed views in slots 1 to 40, and the private constructor casts each slot to a
 * fixed widget type and passes the views in order to the BaseBinding constructor. Its one
 * variable, id 5, is a NonNullClickListener presenter, which setPresenter() wires at once to views
 * found by id rather than through a binding pass.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the order detail page.
 */
public class FragmentOrderDetailBinding extends BaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1; slot 0 is the root, whose tag the constructor clears.
        sViewsWithIds.put(R.id.button_back_text, 1);
        sViewsWithIds.put(R.id.button_next, 2);
        sViewsWithIds.put(R.id.button_back, 3);
        sViewsWithIds.put(R.id.next_button_frame, 4);
        sViewsWithIds.put(R.id.price_container, 5);
        sViewsWithIds.put(R.id.infoLayout, 6);
        sViewsWithIds.put(R.id.boundImage1, 7);
        sViewsWithIds.put(R.id.user_address_change, 8);
        sViewsWithIds.put(R.id.boundImage2, 9);
        sViewsWithIds.put(R.id.boundImage8, 10);
        sViewsWithIds.put(R.id.back_button_frame, 11);
        sViewsWithIds.put(R.id.user_card_items, 12);
        sViewsWithIds.put(R.id.button_area, 13);
        sViewsWithIds.put(R.id.odersn, 14);
        sViewsWithIds.put(R.id.boundText4, 15);
        sViewsWithIds.put(R.id.boundText5, 16);
        sViewsWithIds.put(R.id.boundText7, 17);
        sViewsWithIds.put(R.id.boundText6, 18);
        sViewsWithIds.put(R.id.boundText9, 19);
        sViewsWithIds.put(R.id.user_address_items, 20);
        sViewsWithIds.put(R.id.title_address, 21);
        sViewsWithIds.put(R.id.title_image, 22);
        sViewsWithIds.put(R.id.boundLayout10, 23);
        // Slot 24 is cast to RecyclerView below, so the view under this key must be one; casts
        // follow the slot number, not the id name.
        sViewsWithIds.put(R.id.button_next_text, 24);
        sViewsWithIds.put(R.id.user_address_title, 25);
        sViewsWithIds.put(R.id.user_address_text, 26);
        sViewsWithIds.put(R.id.user_address_title_edit, 27);
        sViewsWithIds.put(R.id.boundText3, 28);
        sViewsWithIds.put(R.id.user_address_button, 29);
        sViewsWithIds.put(R.id.delivery_address_text, 30);
        sViewsWithIds.put(R.id.user_bank_text, 31);
        sViewsWithIds.put(R.id.product_list, 32);
        sViewsWithIds.put(R.id.order_layout, 33);
        sViewsWithIds.put(R.id.title_layout, 34);
        sViewsWithIds.put(R.id.user_card_text, 35);
        sViewsWithIds.put(R.id.user_card_container, 36);
        sViewsWithIds.put(R.id.reg_payment_text, 37);
        sViewsWithIds.put(R.id.user_address_container, 38);
        sViewsWithIds.put(R.id.user_address_header, 39);
        sViewsWithIds.put(R.id.user_address_layout, 40);
    }
    private long mDirtyFlags = -1;

    public FragmentOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 41 is the array size, the root plus forty keys; a new key needs a larger count and a new
        // argument.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }

    private FragmentOrderDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot's cast must match the real type of the view at that id, or construction throws
        // ClassCastException; slot 1 is a TextView, slot 2 an ImageView, and so on.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (RelativeLayout) bindings[11]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[17]
            , (TextView) bindings[18]
            , (TextView) bindings[19]
            , (LinearLayout) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[22]
            , (LinearLayout) bindings[23]
            , (RecyclerView) bindings[24]
            , (TextView) bindings[25]
            , (LinearLayout) bindings[26]
            , (TextView) bindings[27]
            , (TextView) bindings[28]
            , (RelativeLayout) bindings[29]
            , (TextView) bindings[30]
            , (TextView) bindings[31]
            , (TextView) bindings[32]
            , (TextView) bindings[33]
            , (TextView) bindings[34]
            , (TextView) bindings[35]
            , (TextView) bindings[36]
            , (TextView) bindings[37]
            , (TextView) bindings[38]
            , (TextView) bindings[39]
            , (TextView) bindings[40]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Sets flag 0x1 and requests the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value would do: only hasPendingBindings() reads the flag, and it tests
            // for nonzero.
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
        if (5 == variableId) {
            // The cast throws ClassCastException for any other type; a null passes the cast.
            setPresenter((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    /**
     * No dirty bit, notifyPropertyChanged() or rebind request: the listeners are set directly on
     * the calling thread, so this must run where views may be touched.
     */
    @Override
    public void setPresenter(NonNullClickListener presenter) {
        // Stored in the inherited presenter field before any view is wired.
        this.presenter = presenter;
        // None of these seven ids are keyed in sViewsWithIds, so each is found by a search from
        // the root on every call.
        for (int id : new int[] {R.id.back, R.id.iv_wechat, R.id.btn_right, R.id.btn_left, R.id.btn_right_, R.id.get_coupon, R.id.order_log}) {
            View view = getRoot().findViewById(id);
            // An id missing from the layout is skipped: without R.id.get_coupon, for example, the
            // other six views still get the presenter. A null presenter is passed on, clearing
            // each found view's listener.
            if (view != null) view.setOnClickListener(presenter);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the presenter never goes through this pass.
            mDirtyFlags = 0;
        }
    }
}
