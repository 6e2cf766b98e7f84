/*
 * Binds one member row: avatar, nickname, price and two action labels. setVariable stores the
 * member, position or listener, sets the single dirty bit 0x1 and requests a rebind;
 * executeBindings clears it and writes nickname and avatar from the current member. Both action
 * labels share one click listener attached in the constructor. That listener reads the fields at
 * tap time and passes the tapped view along with the member and position.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.PinMemberEntity;

/**
 * Binds layout/item_pin_member, one member of a shared order: avatar, name, subtotal and the
 * invite-to-pay and quit views, whose clicks go to the listener with the member and position.
 */
public class ItemPinMemberBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Five views are found by id at slots 1 to 5; slot 0 is the root.
        sViewsWithIds.put(R.id.ivAvatar, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tPrice, 3);
        sViewsWithIds.put(R.id.invite_pay, 4);
        sViewsWithIds.put(R.id.mpin_quit, 5);
    }
    public final ImageView ivAvatar;
    public final TextView tvName;
    public final TextView tPrice;
    public final TextView invitePay;
    public final TextView mpinQuit;
    /**
     * Private and set only through setVariable, as this class has no typed setters.
     */
    private PinMemberEntity mEntity;
    private Integer mPosition;
    private OnItemClickListener mListener;
    private long mDirtyFlags = -1;

    public ItemPinMemberBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPinMemberBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivAvatar = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.tPrice = (TextView) bindings[3];
        this.invitePay = (TextView) bindings[4];
        this.mpinQuit = (TextView) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        View.OnClickListener click = v -> {
            // Reads the fields on each tap, so later setVariable calls apply without rebinding. A
            // null position is sent as 0, and a missing listener drops the tap.
            if (mListener != null) mListener.onItemClick(v, mEntity, mPosition == null ? 0 : mPosition);
        };
        // Set once here rather than in executeBindings, so invalidateAll never reattaches them.
        invitePay.setOnClickListener(click);
        mpinQuit.setOnClickListener(click);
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
        if (22 == variableId) {
            // A wrong type fails these casts; unknown ids return false before any flag is set.
            mEntity = (PinMemberEntity) variable;
        } else if (20 == variableId) {
            mPosition = (Integer) variable;
        } else if (5 == variableId) {
            mListener = (OnItemClickListener) variable;
        } else {
            return false;
        }
        synchronized (this) {
            // Any variable change marks the same bit, so every change redoes the whole bind.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared without being read, since one bit covers everything.
            mDirtyFlags = 0;
        }
        PinMemberEntity entity = mEntity;
        // With no member, the views keep their previous text and image.
        if (entity != null) {
            tvName.setText(entity.getNickname());
            ImageViewsKt.loadImageWithAvatar(ivAvatar, entity.getAvatar());
        }
    }
}
