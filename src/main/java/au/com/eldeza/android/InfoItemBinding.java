/*
 * Data binding for an info list item. The setters store an InfoEntity, position and click handler,
 * set dirty bits and request a rebind, and executeBindings copies the entity's content and info
 * into the content and title views. A ClickListener routes clicks on the root layout to onClick,
 * which forwards the stored entity and position to the handler. Every access to the shared dirty
 * mask is guarded by synchronizing on the binding.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.InfoEntity;


/**
 * Dirty bits are 0x1 info, 0x2 position, 0x4 click handler and 0x8 full rebind from invalidateAll(). Starting
 * at all ones keeps hasPendingBindings() true until the first executeBindings().
 */
public class InfoItemBinding extends BaseInfoBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the icon and arrow views are mapped by id here. Slots 0 to 2 (root, title, content) are
     * not in this table, and the 5 passed to mapBindings covers slots 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 3);
        sViewsWithIds.put(R.id.arR1, 4);
    }
    private final LinearLayout mRoot;
    private final View.OnClickListener mClickCallback;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public InfoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }
    private InfoItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[1]
            );
        this.contentView.setTag(null);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Source id 1 is passed to onClick, which ignores it because only the root uses this
        // callback.
        mClickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    /**
     * True while any change is still waiting for executeBindings().
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Overwrites the pending bits with 0x8, which executeBindings() treats as a full rebind of the texts and
     * click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // These ids match the ones the setters pass to notifyPropertyChanged. A wrong value type
        // throws ClassCastException, and an unknown id returns false.
        if (22 == variableId) {
            setInfo((InfoEntity) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    public void setInfo(InfoEntity Info) {
        this.infoEntity = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setPosition(Integer Position) {
        this.position = Position;
        synchronized(this) {
            // The position and handler bits match no mask in executeBindings, so they change no
            // view; onClick picks up the new values itself.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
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
            // The mask is copied and cleared under the lock, so bits a setter sets during this
            // pass are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InfoEntity infoEntity = this.infoEntity;
        String infoInfo = null;
        boolean infoInfoNull = false;
        String infoContent = null;
        String infoText = null;

        if ((dirtyFlags & 0x9L) != 0) {

                // A null entity leaves both strings null. The title then shows the default text
                // and the content view is set to null.
                if (infoEntity != null) {
                    infoInfo = infoEntity.getInfo();
                    infoContent = infoEntity.getContent();
                }

                    infoInfoNull = (infoInfo) == (null);
            if((dirtyFlags & 0x9L) != 0) {
                if(infoInfoNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // a missing info falls back to a default text
                infoText = ((infoInfoNull) ? (titleView.getResources().getString(R.string.empty_str)) : (infoInfo));
        }

        // Example: setInfo alone leaves 0x1. Since 0x1 & 0x9 is nonzero both texts are rewritten,
        // and since 0x1 & 0x8 is zero the listener is not attached again.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentView, infoContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, infoText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The callback never changes, so it is attached only on a full rebind.
            this.mRoot.setOnClickListener(mClickCallback);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Values are read when the click happens, so a new position or handler needs no rebind. A
        // null handler makes the click do nothing.
        InfoEntity infoEntity = this.infoEntity;
        Integer position = this.position;
        OnItemClickListener clickHandler = this.clickHandler;

        boolean infoClickHandlerNotNull = (clickHandler) != (null);
        if (infoClickHandlerNotNull) {
                clickHandler.onItemClick(view, infoEntity, position);
        }
    }
}
