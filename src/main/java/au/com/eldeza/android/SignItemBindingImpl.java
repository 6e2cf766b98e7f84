/*
 * Binds a sign row whose root layout forwards clicks to an item-click handler along with the
 * current sign and position. Setting sign, position or handler marks a dirty bit and requests a
 * rebind. executeBindings clears the bits and attaches the click listener only after a full
 * invalidation. The click callback reads the three variables at click time, so the latest values
 * set are the ones passed.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("unchecked")
public class SignItemBindingImpl extends SignItemBinding implements BindingClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slot 0 holds the root
     * layout, so five slots are requested.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_sign_icon, 1);
        sViewsWithIds.put(R.id.marker_view, 2);
        sViewsWithIds.put(R.id.tv_sign_title, 3);
        sViewsWithIds.put(R.id.rl_title, 4);
    }
    private final android.view.View.OnClickListener mCallback1;
    // variables
    private long mDirtyFlags = -1L;

    public SignItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SignItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new BindingClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 stands for a full rebind, apart from the variable bits 0x1, 0x2 and 0x4,
                // and it replaces any bits already set.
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
        // Only variable ids 22, 20 and 5 are accepted; any other id returns false and changes
        // nothing.
        if (22 == variableId) {
            setSign((au.com.eldeza.android.entity.SignEntity) variable);
        }
        else if (20 == variableId) {
            setPosition((java.lang.Integer) variable);
        }
        else if (5 == variableId) {
            setHandler((au.com.eldeza.android.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value, sets its own dirty bit, notifies with its setVariable id and
     * requests a rebind; executeBindings does no view work for these bits.
     */
    public void setSign(au.com.eldeza.android.entity.SignEntity Sign) {
        this.sign = Sign;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPosition(java.lang.Integer Position) {
        this.position = Position;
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
            mDirtyFlags = 0;
        }
        // The listener is attached only on a full rebind; variable changes need no view update
        // because onClick reads the fields directly.
        if ((dirtyFlags & 0x8L) != 0) {
                this.rootLayout.setOnClickListener(mCallback1);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the local field count of 0 passed to the
        // superclass.
        return false;
    }

    // Listener Stub Implementations
    @Override
    public final void onClick(int viewId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // sign
        au.com.eldeza.android.entity.SignEntity sign = this.sign;
        // position
        java.lang.Integer position = this.position;
        // handler
        au.com.eldeza.android.OnItemClickListener handler = this.handler;



        // handler != null
        boolean handlerJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {





            // With no handler set, the click is ignored.
            handler.onItemClick(callbackArg_0, sign, position);
        }
    }
}
