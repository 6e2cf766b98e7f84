/*
 * Finds the driver-invite form's eight id'd views, passes them to DriverInviteBinding, and applies
 * one click listener to tvWorkCapital and btnApply. The listener comes in through setListener or
 * setVariable with id 5, which sets dirty bit 0x1 and requests a rebind. executeBindings clears
 * the flags under the lock and attaches the listener when that bit was set. The check box, the
 * edit texts and tCity get no listener here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity driver invite layout and hands the click listener to its clickable views.
 */
public class ActivityDriverInviteBinding extends DriverInviteBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 must line up with the cast order in the private constructor; slot 0 is the
        // root LinearLayout.
        sViewsWithIds.put(R.id.include9, 1);
        sViewsWithIds.put(R.id.rbFullTime, 2);
        sViewsWithIds.put(R.id.etName, 3);
        sViewsWithIds.put(R.id.etPhone, 4);
        sViewsWithIds.put(R.id.etMail, 5);
        sViewsWithIds.put(R.id.tCity, 6);
        sViewsWithIds.put(R.id.tvWorkCapital, 7);
        sViewsWithIds.put(R.id.btnApply, 8);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityDriverInviteBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root plus eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ActivityDriverInviteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // include9 is passed as plain View, not as a child binding.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (CheckBox) bindings[2]
                , (EditText) bindings[3]
                , (EditText) bindings[4]
                , (EditText) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 covers the listener bit, so the constructor's call guarantees one binding pass.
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
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are told before the rebind is requested.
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
            // The snapshot and reset happen under the same lock, so a bit set by a concurrent
            // setListener survives into a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, with flags 0x1 both tvWorkCapital and btnApply get mListener; with flags 0
        // they are skipped.
        if ((dirtyFlags & 0x1L) != 0) {
            tvWorkCapital.setOnClickListener(mListener);
            btnApply.setOnClickListener(mListener);
        }
    }
}
