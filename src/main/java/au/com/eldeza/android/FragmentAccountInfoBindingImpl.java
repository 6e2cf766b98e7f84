/*
 * Connects the account info view tree to FragmentAccountInfoBinding. The static id table decides
 * which slot of the bindings array each view lands in, and the private constructor casts those
 * slots into the base fields. The click listener arrives through setVariable or setClickListener,
 * sets a dirty bit, and executeBindings attaches it to ivEye, ivClear and btn_submit. Reads and
 * writes of the dirty flags are synchronized on the binding, so a setter and a rebind never
 * interleave their flag updates.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the fragment account info layout and hands the click listener to its clickable views.
 */
public class FragmentAccountInfoBindingImpl extends FragmentAccountInfoBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow this order and must match the cast order in the private constructor.
        sViewsWithIds.put(R.id.etName, 1);
        sViewsWithIds.put(R.id.etPwd, 2);
        sViewsWithIds.put(R.id.etEmail, 3);
        sViewsWithIds.put(R.id.include, 4);
        sViewsWithIds.put(R.id.ivEye, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
        sViewsWithIds.put(R.id.etInviteCode, 7);
        sViewsWithIds.put(R.id.ivClear, 8);
        sViewsWithIds.put(R.id.btn_submit, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 slots: the root at 0 plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private FragmentAccountInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (View) bindings[4]
                , (CheckBox) bindings[5]
                , (TextView) bindings[6]
                , (EditText) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 sets the listener bit 0x1 along with 0x2, so a full invalidate reattaches the
            // listener on the next rebind.
            mDirtyFlags = 0x3L;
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
        // 5 is the only variable id handled; any other id returns false and changes nothing. A
        // value under id 5 that is not a View.OnClickListener makes the cast throw a
        // ClassCastException.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag so that the rebind requested below reads the new
        // listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are notified before the rebind is requested.
        notifyPropertyChanged(5);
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
            // Copying and clearing under the lock means a setter that runs during this pass sets a
            // fresh bit, which the next pass handles instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // The same listener serves all three views, so it tells clicks apart by the View it
            // receives. A null listener is passed through and clears any handler on these views.
            ivEye.setOnClickListener(mClickListener);
            ivClear.setOnClickListener(mClickListener);
            btn_submit.setOnClickListener(mClickListener);
        }
    }
}
