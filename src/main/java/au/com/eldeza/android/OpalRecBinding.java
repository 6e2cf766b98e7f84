/*
 * Data binding for a row with a clickable root layout and two text views. Setters store the
 * entity, position and listener and mark a dirty bit. executeBindings only installs the root click
 * listener, and only after invalidateAll. onClick reads the three fields at click time and passes
 * them to the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.OpalRecEntity;

public class OpalRecBinding extends OpalRecBindingBase implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 entity, 0x2 position, 0x4 listener, 0x8 full rebind; zero means nothing is
     * pending.
     */
    private long mDirtyFlags;

    static {
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.t1, 1);
        OpalRecBinding.sViewsWithIds.put(R.id.t2, 2);
    }

    public OpalRecBinding(final DataBindingComponent bindingComponent, final View view) {
        // Three view slots: the root at 0, t1 at 1 and t2 at 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3, OpalRecBinding.sIncludes, OpalRecBinding.sViewsWithIds));
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Each id matches the one its setter passes to notifyPropertyChanged; an unknown id
        // returns false and changes nothing.
        if (22 == variableId) {
            this.setEntity((OpalRecEntity)variable);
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
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        this.requestRebind();
    }

    private OpalRecBinding(final DataBindingComponent bindingComponent, final View view, final Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout)bindings[0], (TextView)bindings[1], (TextView)bindings[2]);
        // This all-bits value is replaced by invalidateAll's 0x8 at the end of this constructor.
        this.mDirtyFlags = -1L;
        this.layoutRoot.setTag((Object)null);
        this.setRootTag(view);
        this.mCallback1 = (View.OnClickListener)new ClickHandler(this, 1);
        this.invalidateAll();
    }

    public void setEntity(final OpalRecEntity entity) {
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
        // Entity, position and listener changes need no view update, because onClick reads them at
        // click time; only 0x8 attaches the listener.
        if ((mDirtyFlags & 0x8L) != 0x0L) {
            this.layoutRoot.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final void onClick(final int sourceId, final View view) {
        final OpalRecEntity entity = this.mEntity;
        final Integer position = this.mPosition;
        final OnItemClickListener listener = this.mListener;
        // Without a listener the click is dropped. The entity and position may still be null and
        // are passed on as they are.
        if (listener != null) {
            listener.onItemClick(view, entity, position);
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Returns false for every field change, as no observable fields are bound.
        return false;
    }
}
