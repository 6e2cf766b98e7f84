/*
 * Binds a group-zone row whose only bound behaviour is a tap on the root LinearLayout, passed to
 * an OnItemClickListener with the row's entity and position. Setters store their variable, set a
 * bit in mDirtyFlags and ask for a rebind. executeBindings attaches the root listener only on a
 * full invalidation. onClick reads entity, position and listener at tap time, so later changes
 * reach the listener without rebinding.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.entity.GroupZonesEntity;
import au.com.eldeza.android.widget.FlowTagLayout;

import com.makeramen.roundedimageview.RoundedImageView;

public class ItemGroupLineBindingImpl extends ItemGroupLineBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.storeLayout, 1);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.ivLine, 2);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.lineName, 3);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.deliverC, 4);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.deliverLayout, 5);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.tOp, 6);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.vGdline, 7);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.sLayout, 8);
        ItemGroupLineBindingImpl.sViewsWithIds.put(R.id.recyclerInner, 9);
    }

    public ItemGroupLineBindingImpl(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 10, ItemGroupLineBindingImpl.sIncludes, ItemGroupLineBindingImpl.sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // The ids match those the setters notify. An unknown id returns false, and a value of the
        // wrong type throws ClassCastException.
        if (22 == variableId) {
            this.setEntity((GroupZonesEntity)variable);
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
            // Bits: 1 entity, 2 position, 4 listener, 8 full invalidation; executeBindings reads
            // only bit 8.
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
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private ItemGroupLineBindingImpl(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (FrameLayout)bindings[4], (FlowTagLayout)bindings[5], (RoundedImageView)bindings[2], (TextView)bindings[3], (RecyclerView)bindings[9], (LinearLayout)bindings[8], (RelativeLayout)bindings[1], (TextView)bindings[6], (View)bindings[7]);
        // invalidateAll below replaces this with 8, so the first pass attaches the root listener.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag((Object)null);
        this.setRootTag(view);
        // This is the only callback; onClick never checks source id 1 and treats every id the same
        // way.
        this.mCallback1 = (View.OnClickListener)new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void setEntity(final GroupZonesEntity entity) {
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
            // Clearing under the lock lets a setter that runs during binding set its bit again for
            // another pass.
            this.mDirtyFlags = 0L;
        }
        // After setEntity alone the flags are 1, and 1 & 8 is zero, so nothing is rebound; the new
        // entity reaches onClick on the next tap.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.mboundView0.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        final GroupZonesEntity entity = this.mEntity;
        final Integer position = this.mPosition;
        final OnItemClickListener listener = this.mListener;
        // With no listener the tap is ignored. Entity and position may be null and are passed as
        // they are.
        if (listener != null) {
            listener.onItemClick(view, entity, position);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
}
