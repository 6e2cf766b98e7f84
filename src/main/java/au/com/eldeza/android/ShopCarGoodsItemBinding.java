/*
 * Finds its seven views itself with mapBindings and keeps pending work in a bit mask. The mask is
 * set by setVariable and invalidateAll and cleared by executeBindings. setVariable stores the
 * entity, position or listener by numeric id and schedules a rebind. The binding pass writes the
 * entity's texts and, when bit 0x2 is set, attaches two ClickHandler callbacks to the minus and
 * plus buttons. Those callbacks come back through onClick, which forwards to the listener. The
 * mask is read and written only under a lock on this.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.ShopCarGoodsEntity;

/**
 * Binds one cart line of layout/item_shop_car: title, sku, quantity and the minus/plus buttons,
 * which report to the listener with the line and its position. ShopCarGoodsAdapter sets tPrice.
 */
public class ShopCarGoodsItemBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    /**
     * Left null, so mapBindings is given no table of views to look up by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView title;
    public final TextView skuTitle;
    public final TextView tPrice;
    public final ImageView ivMinus;
    public final TextView num;
    public final ImageView ivPlus;
    private ShopCarGoodsEntity mEntity;
    /**
     * Boxed, so it stays null until its variable is set, and onClick passes it on as it is.
     */
    private Integer mPosition;
    private OnItemClickListener mListener;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor's
     * invalidateAll narrows the mask to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ShopCarGoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a seven-slot array. The private constructor keeps slots 1 to 6 as
        // fields and only clears the tag on slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ShopCarGoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.title = (TextView) bindings[1];
        this.skuTitle = (TextView) bindings[2];
        this.tPrice = (TextView) bindings[3];
        this.ivMinus = (ImageView) bindings[4];
        this.num = (TextView) bindings[5];
        this.ivPlus = (ImageView) bindings[6];
        // Every slot from 0 to 6 must hold a view, or the cast and the setTag call fail here.
        for (int i = 0; i < 7; i++) ((View) bindings[i]).setTag(null);
        // Tags the root view with this binding so the binding can be found again from the view.
        setRootTag(root);
        // Ids 1 and 2 reach onClick as sourceId, but onClick does not read it, so the listener
        // tells minus from plus by the clicked view.
        mCallback1 = new ClickHandler(this, 1);
        mCallback2 = new ClickHandler(this, 2);
        // Sets only bit 0x2 and schedules a pass, so the first executeBindings attaches both click
        // listeners.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each accepted id stores its variable. Any other id returns false and leaves the flags
        // alone. A value of the wrong type throws ClassCastException at the cast, before any flag
        // changes.
        if (22 == variableId) mEntity = (ShopCarGoodsEntity) variable;
        else if (20 == variableId) mPosition = (Integer) variable;
        else if (5 == variableId) mListener = (OnItemClickListener) variable;
        else return false;
        // Bit 0x1 only marks the binding as pending. executeBindings never tests it and rewrites
        // the texts whenever entity is non-null.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Schedules executeBindings rather than running it now, so several setVariable calls in a
        // row lead to a single pass.
        super.requestRebind();
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until a pass clears the mask, and again after any setVariable
            // or invalidateAll.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the mask instead of OR-ing into it, so a pending 0x1 is dropped. The
            // texts are still rewritten because that step is not gated on the mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The mask is copied and cleared under the lock, so a setVariable during this pass sets a
        // fresh bit and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ShopCarGoodsEntity entity = mEntity;
        // With a null entity, title, sku and count keep whatever they showed before.
        if (entity != null) {
            title.setText(entity.getTitle());
            skuTitle.setText(entity.getSku_title());
            num.setText(entity.getNum());
        }
        // Listeners are attached only when 0x2 is set, that is after construction or
        // invalidateAll. Ordinary variable changes do not reattach them, and the same two callback
        // objects are reused.
        if ((dirtyFlags & 0x2L) != 0L) {
            ivMinus.setOnClickListener(mCallback1);
            ivPlus.setOnClickListener(mCallback2);
        }
    }

    /**
     * Minus and plus both arrive here. The listener gets the clicked view and the entity and
     * position as they are at click time, and either of those may be null.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        // A null listener ignores the click.
        if (mListener != null) mListener.onItemClick(view, mEntity, mPosition);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed field change ever triggers a rebind here.
        return false;
    }
}
