/*
 * Binds a list row to a WorkTimePackageEntity, its position and an OnItemClickListener. Each
 * setter stores its value, sets a dirty bit and requests a rebind; executeBindings clears the bits
 * and only attaches the root click listener, on the pass after invalidateAll. A click reads the
 * current package, position and handler at that moment, so changing them takes effect without any
 * view update.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.WorkTimePackageEntity;


public class ItemOpentimeBusinessBindingImpl extends ItemOpentimeBusinessBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds  = new SparseIntArray();

    static {
        // Maps R.id.info to slot 1 of the two-slot bindings array; slot 0 is the root.
        sViewsWithIds.put(R.id.info, 1);
    }

    /**
     * Starts with all bits set so hasPendingBindings is true; the constructor's invalidateAll then
     * replaces it with just 0x8.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final View.OnClickListener mCallback1;

    public ItemOpentimeBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 22, 20 and 5 select package, position and handler; the casts throw for a value of
        // another type, and any other id returns false.
        if (22 == variableId) {
            setPackage((WorkTimePackageEntity) variable);
            return true;
        }
        if (20 == variableId) {
            setPosition((Integer) variable);
            return true;
        }
        if (5 == variableId) {
            setHandler((OnItemClickListener) variable);
            return true;
        }
        return false;
    }

    public void setPosition(Integer integer) {
        mPosition = integer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR, drops earlier dirty bits; 0x8 is the bit executeBindings checks
            // before attaching the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ItemOpentimeBusinessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // handler bindings
        mCallback1 = new ClickListener(this, 1);
        // Schedules the first bind so the root gets its click listener.
        invalidateAll();
    }

    public void setPackage(WorkTimePackageEntity Package) {
        mPackage = Package;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setHandler(OnItemClickListener Handler) {
        mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear under the lock so setters running during this pass mark bits for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The package, position and handler bits change no view here; those values are read only
        // when a click arrives.
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int action, View callbackArg0) {
        WorkTimePackageEntity Package = mPackage;
        Integer position = mPosition;
        OnItemClickListener handler = mHandler;
        // With no handler set, clicks are ignored.
        if (handler != null) {
            handler.onItemClick(callbackArg0, Package, position);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): package
        flag 1 (0x2L): position
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
