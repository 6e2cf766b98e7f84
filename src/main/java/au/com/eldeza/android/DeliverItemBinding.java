/*
 * Binds one delivery list item to a row holding a title text and an icon, and keeps three
 * variables: the delivery, a quantity and a click handler. Each setter stores its value, sets a
 * bit in mDirtyFlags and asks for a rebind. executeBindings then takes those bits and updates only
 * the views that depend on them. A click on the row reaches onClick through mCallback1, and
 * onClick passes the current delivery and quantity to the handler.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class DeliverItemBinding extends ItemTxtSelectBinding implements BindingClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the icon view id to slot 2 of the bindings array, which the private constructor passes
     * to the superclass as its ImageView.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_imagIcon, 2);
    }
    // views
    private final android.widget.LinearLayout rootLayout;
    /**
     * Created once in the constructor with id 1, which passes it back into onClick; it is attached
     * to the row only on a full invalidation.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.widget.TextView titleView;
    // variables
    private long mDirtyFlags = -1L;

    public DeliverItemBinding(DataBindingComponent bindingComponent, View root) {
        // Collects three view slots from the layout: 0 is the root LinearLayout, 1 the title
        // TextView and 2 the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DeliverItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the mapped views once each view is held in a field.
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        // Makes the first executeBindings pass attach the click listener and set the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit. It replaces the starting -1 and any pending
                // variable bits, and it also falls inside the 0x9 title mask, so the title is
                // redrawn as well.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 22, 20 and 5 select deliver, quantity and handler; any other id leaves everything
        // unchanged and returns false.
        if (22 == variableId) {
            setDeliver((au.com.eldeza.android.entity.DeliverEntity) variable);
        }
        else if (20 == variableId) {
            setQuantity((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setHandler((au.com.eldeza.android.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDeliver(au.com.eldeza.android.entity.DeliverEntity Deliver) {
        this.deliver = Deliver;
        synchronized(this) {
            // Bit 0x1 marks the delivery, 0x2 the quantity and 0x4 the handler.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setQuantity(java.lang.Integer Quantity) {
        this.quantity = Quantity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setHandler(au.com.eldeza.android.OnItemClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reads and clears the flags together under the lock, so a setter that runs during
            // this pass sets bits for the next pass and none are lost.
            mDirtyFlags = 0;
        }
        java.lang.String deliverTitle = null;
        // localize variables for thread safety
        // deliver
        au.com.eldeza.android.entity.DeliverEntity deliver = this.deliver;

        // deliver != null
        boolean deliverJavaLangObjectNull = false;

        // 0x9 covers the delivery bit 0x1 and the full bit 0x8. For example, a pass after only
        // setQuantity (0x2) leaves the title alone. A null delivery sends a null title to setText.
        if ((dirtyFlags & 0x9L) != 0) {



                // deliver != null
                deliverJavaLangObjectNull = (deliver) != (null);
            if (deliverJavaLangObjectNull) {


                deliverTitle = deliver.getTitle();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
                // The listener object never changes, so it is attached only on full invalidation.
                this.rootLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, deliverTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, because no field of this binding is observed.
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int viewId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // deliver
        au.com.eldeza.android.entity.DeliverEntity deliver = this.deliver;
        // quantity
        java.lang.Integer quantity = this.quantity;
        // handler
        au.com.eldeza.android.OnItemClickListener handler = this.handler;



        // handler != null
        boolean handlerJavaLangObjectNull = false;


        // onClick reads the handler and quantity when the click happens, so changing them needs no
        // view update; if the handler is null, the click does nothing.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {





            handler.onItemClick(callbackArg_0, deliver, quantity);
        }
    }
}
