/*
 * Connects the item_v_store layout to its item, presenter and position variables and reports a tap
 * on the root row to the presenter. Each setter stores its value, sets a dirty bit and requests a
 * rebind. executeBindings takes and clears the bits and attaches the click listener only when the
 * 0x8 bit from invalidateAll is set. The child views, including the FlowTagLayout, are located but
 * not filled here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Binds layout/item_v_store.
 */
public class ItemVStoreBindingImpl extends ItemVStoreBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are the id-mapped views and slot 0 is the root, which gives the count of 7
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgLayout, 1);
        sViewsWithIds.put(R.id.ivImg, 2);
        sViewsWithIds.put(R.id.ivStore, 3);
        sViewsWithIds.put(R.id.tName, 4);
        sViewsWithIds.put(R.id.tagsLayout, 5);
        sViewsWithIds.put(R.id.vlayout, 6);
    }
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1 item, 0x2 presenter, 0x4 position and 0x8 full rebind; invalidateAll in the
     * constructor replaces the starting value of -1.
     */
    private long mDirtyFlags = -1;

    public ItemVStoreBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemVStoreBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (FlowTagLayout) bindings[5]
                , (LinearLayout) bindings[0]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Constructed once with this binding and id 1 and attached again on each full rebind;
        // onClick ignores the id.
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 22, 5 and 20 select item, presenter and position, and others return false. A value
        // of the wrong type for presenter or position throws ClassCastException at the cast.
        if (22 == variableId) {
            setItem(variable);
        } else if (5 == variableId) {
            setPresenter((OnItemClickListener) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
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
            dirtyFlags = mDirtyFlags;
            // Because the flags are taken and cleared under the lock, a setter running meanwhile
            // leaves its bit set for the following pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // The values are read at tap time. For example, setItem(x) and setPosition(7) followed
            // by a tap give onItemClick(view, x, 7), while a null position would arrive as 0.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
