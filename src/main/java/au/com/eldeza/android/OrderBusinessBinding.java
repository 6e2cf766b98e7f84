/*
 * Data binding for an order row that shows a thumbnail and a name and has four clickable views.
 * Setters store the entity, position and listener and set dirty bits. executeBindings redraws the
 * image and name only when the entity changed or after invalidateAll, and attaches the click
 * handlers only after invalidateAll. Every click, whichever view it comes from, reaches the one
 * listener with the view, entity and position read at click time.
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

import au.com.eldeza.android.entity.OrderBusinessEntity;
import au.com.eldeza.android.widget.RectImageView;

public class OrderBusinessBinding extends OrderBusinessBindingBase implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    /**
     * Bits: 0x1 entity, 0x2 position, 0x4 listener, 0x8 full rebind; 0x10 and 0x20 record, during
     * a pass, whether the thumbnail was present or null.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.storeLayout, 7);
        OrderBusinessBinding.sViewsWithIds.put(R.id.goodsLayout, 8);
        OrderBusinessBinding.sViewsWithIds.put(R.id.cutPriceLayout, 9);
        OrderBusinessBinding.sViewsWithIds.put(R.id.i, 10);
        OrderBusinessBinding.sViewsWithIds.put(R.id.i3, 11);
        OrderBusinessBinding.sViewsWithIds.put(R.id.cutLayout, 12);
        OrderBusinessBinding.sViewsWithIds.put(R.id.i4, 13);
        OrderBusinessBinding.sViewsWithIds.put(R.id.goodsPirceInfo, 14);
        OrderBusinessBinding.sViewsWithIds.put(R.id.goodsPrice, 15);
        OrderBusinessBinding.sViewsWithIds.put(R.id.cutPrice, 16);
        OrderBusinessBinding.sViewsWithIds.put(R.id.cutPrice2, 17);
        OrderBusinessBinding.sViewsWithIds.put(R.id.cutleryInfo, 18);
        OrderBusinessBinding.sViewsWithIds.put(R.id.extraInfo, 19);
    }

    public OrderBusinessBinding(final DataBindingComponent bindingComponent, final View view) {
        // Twenty slots: the root at 0; slots 1 to 6 are not in the id table, and 7 to 19 come
        // from it.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, OrderBusinessBinding.sIncludes, OrderBusinessBinding.sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (22 == variableId) {
            this.setEntity((OrderBusinessEntity)variable);
        }
        else if (20 == variableId) {
            this.setPosition((Integer)variable);
        }
        else {
            if (5 != variableId) {
                return false;
            }
            this.setListener((OnItemClickListener)variable);
        }
        return true;
    }

    public void setPosition(final Integer position) {
        this.mPosition = position;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        // Replaces all pending bits with 0x8 alone, which by the masks in executeBindings redraws
        // the image and name and reattaches the listeners.
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private OrderBusinessBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        // Slot 0, the root, is not passed up but is kept as mboundView0 below.
        super(bindingComponent, view, 0, (RelativeLayout)bindings[12], (TextView)bindings[3], (TextView)bindings[4], (RelativeLayout)bindings[9], (TextView)bindings[5], (TextView)bindings[6], (LinearLayout)bindings[8], (TextView)bindings[14], (TextView)bindings[15], (ImageView)bindings[10], (ImageView)bindings[11], (ImageView)bindings[13], (RectImageView)bindings[1], (RelativeLayout)bindings[7], (TextView)bindings[2], (TextView)bindings[16], (TextView)bindings[17], (TextView)bindings[18], (TextView)bindings[19]);
        // This all-bits value is replaced by invalidateAll's 0x8 at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.imgOrderLinked.setTag((Object)null);
        this.rlOrderAddressPickupAvailable.setTag((Object)null);
        this.rlOrderAddressPickupUnavailable.setTag((Object)null);
        this.rlOrderAddressPickupUnderChanges.setTag((Object)null);
        this.roundedOrder.setTag((Object)null);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag((Object)null);
        this.txtOrderName.setTag((Object)null);
        this.setRootTag(view);
        // Handler ids 2, 3 and 4 go to the three pickup layouts and id 1 goes to imgOrderLinked,
        // following the assignments in executeBindings.
        this.mCallback4 = (View.OnClickListener)new ClickHandler(this, 4);
        this.mCallback2 = (View.OnClickListener)new ClickHandler(this, 2);
        this.mCallback3 = (View.OnClickListener)new ClickHandler(this, 3);
        this.mCallback5 = (View.OnClickListener)new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void setEntity(final OrderBusinessEntity entity) {
        this.mEntity = entity;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setListener(final OnItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            this.mDirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final OrderBusinessEntity entity = this.mEntity;
        // thumbIsNull stays false when the entity bits are clear, and the image is then not
        // touched, so this default never reaches a view.
        boolean thumbIsNull = false;
        String image = null;
        // 0x9 selects an entity change or a full rebind. For example, setEntity alone gives 0x1 &
        // 0x9 = 1 and redraws, while setPosition alone gives 0x2 & 0x9 = 0 and leaves the views as
        // they are.
        final long entityDirty = mDirtyFlags & 0x9L;
        String name;
        String thumb;
        if (entityDirty != 0L) {
            // A null entity clears both values, so the row shows no name and the fallback image.
            if (entity != null) {
                name = entity.getName();
                thumb = entity.getThumb();
            }
            else {
                thumb = null;
                name = null;
            }
            thumbIsNull = (thumb == null);
            if (entityDirty != 0L) {
                mDirtyFlags |= thumbIsNull ? 0x20L : 0x10L;
            }
        }
        else {
            thumb = null;
            name = null;
        }
        // Same mask as above, read after the thumbnail bits are added; those bits lie outside it.
        final long imageDirty = 0x9L & mDirtyFlags;
        if (imageDirty != 0L) {
            // without a thumbnail a resource string is used as the image source
            image = thumbIsNull ? this.roundedOrder.getResources().getString(R.string.empty_str) : thumb;
        }
        // Only a full rebind attaches the listeners, so setEntity alone (0x1 & 0x8 = 0) leaves
        // them in place.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.imgOrderLinked.setOnClickListener(this.mCallback5);
            this.rlOrderAddressPickupAvailable.setOnClickListener(this.mCallback2);
            this.rlOrderAddressPickupUnavailable.setOnClickListener(this.mCallback3);
            this.rlOrderAddressPickupUnderChanges.setOnClickListener(this.mCallback4);
        }
        // Image and name are updated together under the entity mask. setImageOrPlaceholder
        // receives either the thumbnail or the resource string chosen above, and a null name is
        // passed on as is.
        if (imageDirty != 0L) {
            ImageViewsKt.setImageOrPlaceholder(this.roundedOrder, image);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtOrderName, name);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        // All four cases pass the same view, entity and position to one listener, which has to
        // tell the sources apart by the view. Other ids return without effect.
        switch (sourceId) {
            default: {
                return;
            }
            case 4: {
                final OrderBusinessEntity entity = this.mEntity;
                final Integer position = this.mPosition;
                final OnItemClickListener listener = this.mListener;
                // With no listener the click is dropped.
                if (listener != null) {
                    listener.onItemClick(view, entity, position);
                    return;
                }
                break;
            }
            case 3: {
                final OrderBusinessEntity entity = this.mEntity;
                final Integer position = this.mPosition;
                final OnItemClickListener listener = this.mListener;
                if (listener != null) {
                    listener.onItemClick(view, entity, position);
                    return;
                }
                break;
            }
            case 2: {
                final OrderBusinessEntity entity = this.mEntity;
                final Integer position = this.mPosition;
                final OnItemClickListener listener = this.mListener;
                if (listener != null) {
                    listener.onItemClick(view, entity, position);
                    return;
                }
                break;
            }
            case 1: {
                final OrderBusinessEntity entity = this.mEntity;
                final Integer position = this.mPosition;
                final OnItemClickListener listener = this.mListener;
                if (listener != null) {
                    listener.onItemClick(view, entity, position);
                    return;
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every field change, as no observable fields are bound.
        return false;
    }
}
