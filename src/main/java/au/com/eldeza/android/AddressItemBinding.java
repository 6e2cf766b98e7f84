/*
 * Binds one address row: a LinearLayout root holding a name TextView and a formatted-address
 * TextView, fed from an AddressGoogleEntity, a position and an item click listener. Each setter
 * stores its value, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views they touch. The root's click
 * callback is built with this object as handler, and onClick passes the clicked view, the current
 * address and the position to the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.AddressGoogleEntity;

public class AddressItemBinding extends BaseAddressBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    private final TextView formattedAddressView;
    private final TextView nameView;
    /**
     * Bit 0x1 marks the address, 0x2 the position, 0x4 the listener and 0x8 a full rebind. The -1
     * start value is replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout layoutRoot;
    private final View.OnClickListener clickCallback1;

    public AddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three views are mapped, so bindings holds the root at index 0 and the two text views at
        // 1 and 2. None are found by id, since sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AddressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.layoutRoot = (LinearLayout) bindings[0];
        // Each view's tag is cleared once the view has been captured from the array.
        this.layoutRoot.setTag(null);
        this.nameView = (TextView) bindings[1];
        this.nameView.setTag(null);
        this.formattedAddressView = (TextView) bindings[2];
        this.formattedAddressView.setTag(null);
        setRootTag(root);
        this.clickCallback1 = new ClickListener(this, 1);
        // Schedules the first pass, so the root's click listener is attached even if no variable
        // is ever set.
        invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 20 is the position, 5 the listener and 22 the address. Any other id returns
        // false so the caller can tell the value was not taken, and a value of the wrong type
        // throws ClassCastException at the cast.
        if (20 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setListener((au.com.eldeza.android.OnItemClickListener) variable);
        }
        else if (22 == variableId) {
            setAddress((au.com.eldeza.android.entity.AddressGoogleEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * No branch in executeBindings tests bit 0x2, so no view is redrawn. The new position only
     * changes what onClick passes on.
     */
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setAddress(AddressGoogleEntity Address) {
        this.address = Address;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    /**
     * Like the position, the listener is read only when a click arrives; its 0x4 bit causes no
     * view update.
     */
    public void setListener(au.com.eldeza.android.OnItemClickListener Listener) {
        this.listener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll until executeBindings takes the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and zero under the lock, so a setter running during the pass sets fresh bits
            // and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressFormattedAddress = null;
        java.lang.String addressName = null;
        au.com.eldeza.android.entity.AddressGoogleEntity address = this.address;

        // The 0x9 mask covers the address bit and the full-rebind bit. After setAddress alone the
        // flags are 0x1: 0x1 & 0x9 = 1, so the texts update, while 0x1 & 0x8 = 0 leaves the click
        // listener untouched.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null address both strings stay null, so both text views are given null
                // text.
                if (address != null) {
                    // read address.formatted_address
                    addressFormattedAddress = address.getFormatted_address();
                    // read address.name
                    addressName = address.getName();
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {

                // Attached only on a full rebind; the same callback object serves for the life of
                // the binding.
                this.layoutRoot.setOnClickListener(this.clickCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.formattedAddressView, addressFormattedAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, addressName);
        }
    }

    // the item click is forwarded to the listener with the address and its position
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // address
        au.com.eldeza.android.entity.AddressGoogleEntity address = this.address;
        // position
        java.lang.Integer position = this.position;
        // listener
        au.com.eldeza.android.OnItemClickListener listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;



        // The fields were copied to locals first, so a setter on another thread cannot swap the
        // listener between this check and the call. With no listener the click is dropped, and a
        // null position is passed on as null.
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {






            listener.onItemClick(callbackArg_0, address, position);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the base gets a count of 0, so there is never
        // a change to report.
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): address
        flag 1 (0x2L): position
        flag 2 (0x4L): listener
        flag 3 (0x8L): null
    flag mapping end*/
}
