/*
 * Binds a category row: the root gets its click listener once, in the constructor, and each rebind
 * refreshes the name text from the stored entity. setVariable stores the entity, position or
 * listener, sets the single dirty bit and schedules a rebind, but fires no property-change notice.
 * The click lambda reads the fields at tap time, so later variables take effect without
 * reattaching it.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.CommodityCategoryEntity;

/**
 * Binds layout/item_mail_status, one category of the mall goods list's category picker: its name;
 * a tap on the row goes to the listener with the category and position.
 */
public class ItemMailStatusBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_name, 1);
    }
    public final TextView tvName;
    private CommodityCategoryEntity mEntity;
    private Integer mPosition;
    private OnItemClickListener mListener;
    /**
     * Only bit 0x1 is used; any variable change or invalidateAll sets it.
     */
    private long mDirtyFlags = -1;

    public ItemMailStatusBinding(DataBindingComponent bindingComponent, View root) {
        // 2 slots: the root and tv_name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemMailStatusBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvName = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        root.setOnClickListener(v -> {
            // A null position is sent as 0, and with no listener the tap is dropped.
            if (mListener != null) mListener.onItemClick(v, mEntity, mPosition == null ? 0 : mPosition);
        });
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
            // Each cast throws ClassCastException if the value has the wrong type.
            mEntity = (CommodityCategoryEntity) variable;
        } else if (20 == variableId) {
            mPosition = (Integer) variable;
        } else if (5 == variableId) {
            mListener = (OnItemClickListener) variable;
        } else {
            return false;
        }
        synchronized (this) {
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
            // The flags are cleared without being read, so every pass rewrites the name. A null
            // entity leaves whatever text the view already shows.
            mDirtyFlags = 0;
        }
        if (mEntity != null) tvName.setText(mEntity.getName());
    }
}
