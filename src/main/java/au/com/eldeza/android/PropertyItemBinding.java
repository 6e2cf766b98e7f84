/*
 * Binds a property value row to a PropertyValueEntity, its position and an OnItemClickListener,
 * showing the property's name and taking clicks from two views. Setters store a value, set a dirty
 * bit and request a rebind; executeBindings writes the name when the property or invalidate bit is
 * set and attaches both click listeners on the invalidate pass. Each listener carries its own
 * action number, and onClick sends both actions to the same handler call with the current property
 * and position.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.PropertyValueEntity;

public class PropertyItemBinding extends PropertyItemBindingBase implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 4 to 8 of the nine-slot bindings array; slots 1 to 3 are views
        // found by tag, with the root in slot 0.
        sViewsWithIds.put(R.id.bg, 4);
        sViewsWithIds.put(R.id.tTitle, 5);
        sViewsWithIds.put(R.id.price, 6);
        sViewsWithIds.put(R.id.pLayout, 7);
        sViewsWithIds.put(R.id.usCount, 8);
    }

    /**
     * Set to all bits at first; invalidateAll in the constructor cuts it down to 0x8.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;

    public PropertyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 22, 20 and 5 pick property, position and handler; the casts throw for a value of another
        // type, and unknown ids return false.
        if (22 == variableId) {
            setProperty((PropertyValueEntity) variable);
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
        // Assignment replaces pending bits with 0x8, which executeBindings treats as a full
        // refresh.
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private PropertyItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            );
        // Clear tags on the tagged views and the root, then tag the root for this binding.
        this.viewTwo.setTag(null);
        this.viewOne.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // handler bindings
        mCallback3 = new ClickListener(this, 2);
        // Action 1 goes with mCallback4 on viewOne and action 2 with mCallback3 on viewTwo,
        // matching the cases in onClick.
        mCallback4 = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setProperty(PropertyValueEntity Property) {
        mProperty = Property;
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
            // Snapshot and clear under the lock so setters during this pass mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String propertyName = null;
        PropertyValueEntity property = mProperty;

        // 0x9 is the property bit 0x1 or the invalidate bit 0x8; a position or handler change
        // (0x2, 0x4) alone writes nothing.
        if ((dirtyFlags & 0x9L) != 0) {
            if (property != null) {
                // read property.name
                propertyName = property.getName();
            }
        }
        // Listeners are attached only on the full pass; they read handler and data at click time,
        // so no rebind is needed when those change.
        if ((dirtyFlags & 0x8L) != 0) {
            this.viewTwo.setOnClickListener(mCallback3);
            this.viewOne.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, propertyName);
        }
    }

    @Override
    public final void onClick(int action, View callbackArg0) {
        // Both actions call the handler with the same arguments; only the tapped view passed in
        // callbackArg0 tells them apart, and a null handler drops the click.
        switch(action) {
            case 1: {
                PropertyValueEntity property = mProperty;
                Integer position = mPosition;
                OnItemClickListener handler = mHandler;
                if (handler != null) {
                    handler.onItemClick(callbackArg0, property, position);
                }
                break;
            }
            case 2: {
                PropertyValueEntity property = mProperty;
                Integer position = mPosition;
                OnItemClickListener handler = mHandler;
                if (handler != null) {
                    handler.onItemClick(callbackArg0, property, position);
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): property
        flag 1 (0x2L): position
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
