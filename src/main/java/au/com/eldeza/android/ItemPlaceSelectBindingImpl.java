/*
 * Data binding for a row with a root LinearLayout and a name TextView. Each setter stores its
 * value, sets a bit in mDirtyFlags under the object lock and requests a rebind. executeBindings
 * later takes and clears the flags and updates only the views whose bits are set. Clicks on the
 * root go through ClickHandler to onClick, which reads the current fields, so count and listener
 * changes need no view update.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemPlaceSelectBindingImpl extends ItemPlaceSelectBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout mRoot;
    private final TextView mNameText;
    /**
     * Bits are 0x1 name, 0x2 count, 0x4 listener and 0x8 full rebind; invalidateAll in the
     * constructor replaces the initial -1 with 0x8 alone.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mClickListener;

    public ItemPlaceSelectBindingImpl(DataBindingComponent bindingComponent, View view) {
        // mapBindings collects two views, the root at index 0 and the name text at index 1, with
        // no included layouts and no id-mapped views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Ids 22, 20 and 5 are the same ids that each setter passes to notifyPropertyChanged; any
        // other id returns false so the caller knows it was not handled.
        if (22 == variableId) {

            setName((String) value);
        } else if (20 == variableId) {

            setCount((Integer) value);

        } else if (5 == variableId) {

            setListener((OnItemClickListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setName(String Name) {
        this.mName = Name;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ItemPlaceSelectBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] mapBindings) {
        super(bindingComponent, rootView, 0
        );

        this.mRoot = (LinearLayout) mapBindings[0];
        this.mRoot.setTag(null);

        this.mNameText = (TextView) mapBindings[1];
        this.mNameText.setTag(null);

        setRootTag(rootView);

        // ClickHandler calls back into onClick with id 1; it is created before invalidateAll so
        // the pending full rebind has a listener to attach to the root.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setCount(Integer count) {
        this.mCount = count;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setter that runs during binding
            // sets fresh bits for the next pass instead of losing them.
            mDirtyFlags = 0;
        }
        String vName = this.mName;
        // 0x1: name changed, 0x8: full rebind
        long dirtyFlagsAndVName = dirtyFlags & 0x9L;
        if ((dirtyFlags & 0x8L) != 0) {
            this.mRoot.setOnClickListener(mClickListener);
        }
        // The name text is rewritten when bit 0x1 or the full-rebind bit 0x8 is set; count and
        // listener bits alone leave the views untouched.
        if (dirtyFlagsAndVName != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameText, vName);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {
        // localize variables for thread safety
        String vName = this.mName;
        Integer vCount = this.mCount;
        OnItemClickListener vListener = this.mListener;
        boolean vListenerJavaLangObjectNull = (vListener) != (null);
        // With no listener set, clicks are ignored.
        if (vListenerJavaLangObjectNull) {
            vListener.onItemClick(callbackArg_1, vName, vCount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
