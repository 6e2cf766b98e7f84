/*
 * Data binding for a clickable row with a root LinearLayout, a title TextView and a divider View.
 * setTitle, setCount and setListener store their values, set a bit in mDirtyFlags under the lock
 * and request a rebind. executeBindings attaches the ClickHandler to the root only on a full
 * rebind. onClick reads the current title, count and listener at click time and forwards them
 * together with the clicked view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.TitleEntity;

public class TitleBinding extends TitleBindingBase implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // text_title and item_divider go to indexes 1 and 2, which the constructor hands to the
        // base class.
        sViewsWithIds.put(R.id.text_title, 1);
        sViewsWithIds.put(R.id.item_divider, 2);
    }

    private final LinearLayout mRoot;
    /**
     * Bits are 0x1 title, 0x2 count, 0x4 listener and 0x8 full rebind; invalidateAll in the
     * constructor replaces the initial -1 with 0x8.
     */
    private long mDirtyFlags = -1L;

    private final View.OnClickListener mClickListener;

    public TitleBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Ids 22, 20 and 5 are the ones that setTitle, setCount and setListener pass to
        // notifyPropertyChanged; other ids return false.
        if (22 == variableId) {

            setTitle((TitleEntity) value);
        } else if (20 == variableId) {

            setCount((Integer) value);

        } else if (5 == variableId) {

            setListener((OnItemClickListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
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

    private TitleBinding(DataBindingComponent bindingComponent, View rootView, Object[] mapBindings) {
        super(bindingComponent, rootView, 0
                , (TextView) mapBindings[1]
                , (View) mapBindings[2]
        );

        this.mRoot = (LinearLayout) mapBindings[0];
        this.mRoot.setTag(null);

        setRootTag(rootView);

        // ClickHandler reaches onClick with id 1; it is created before invalidateAll so the
        // pending full rebind has a listener to attach to the root.
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public void setTitle(TitleEntity Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setListener(OnItemClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock, so bits set by setters during binding
            // stay for the next pass.
            mDirtyFlags = 0;
        }
        // Bits 0x1, 0x2 and 0x4 change no views here, since onClick reads those fields directly
        // when a click happens.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mRoot.setOnClickListener(mClickListener);
        }
    }

    // Listener Stub Implementations

    @Override
    public final void onClick(int callbackArg_0, View callbackArg_1) {

        TitleEntity vX = this.mTitle;
        Integer vCount = this.mCount;
        OnItemClickListener vListener = this.mListener;

        boolean vListenerJavaLangObjectNull = (vListener) != (null);
        // With no listener set, clicks are ignored.
        if (vListenerJavaLangObjectNull) {
            vListener.onItemClick(callbackArg_1, vX, vCount);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
