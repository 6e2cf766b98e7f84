/*
 * Shows the length limit and gives the close and recharge views their listeners. Each setter
 * stores its value and sets one dirty bit: 0x1 close, 0x2 recharge, 0x4 limit. Then
 * executeBindings reads and clears the bits under the lock and updates only the views whose bits
 * were set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the video length limit dialog: shows the limit in seconds and hands each button its listener.
 */
public class DialogVideoLengthLimitBindingImpl extends DialogVideoLengthLimitBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Indexes 1 to 3 hold the views passed to the superclass; index 0 is the root
        // LinearLayout.
        sViewsWithIds.put(R.id.limitText, 1);
        sViewsWithIds.put(R.id.close, 2);
        sViewsWithIds.put(R.id.recharge, 3);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public DialogVideoLengthLimitBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array: the root plus three id views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private DialogVideoLengthLimitBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (View) bindings[2]
                , (TextView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Covers all three bits, so the first pass sets both listeners and the limit text.
            mDirtyFlags = 0xfL;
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
        if (6 == variableId) {
            setCloseListener((View.OnClickListener) variable);
            return true;
        }
        // Only the two listeners can be set by id; the limit reaches the binding only through
        // setLimit.
        if (38 == variableId) {
            setRechargeListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setCloseListener(View.OnClickListener closeListener) {
        this.mCloseListener = closeListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setRechargeListener(View.OnClickListener rechargeListener) {
        this.mRechargeListener = rechargeListener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setLimit(int limit) {
        this.mLimit = limit;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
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
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A null listener is passed through, which removes any earlier one.
            close.setOnClickListener(mCloseListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            recharge.setOnClickListener(mRechargeListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // mLimit fills the video_length_limit string; for example, setLimit(30) shows that
            // string formatted with 30.
            limitText.setText(limitText.getResources().getString(R.string.video_length_limit, mLimit));
        }
    }
}
