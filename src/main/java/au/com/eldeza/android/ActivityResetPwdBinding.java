/*
 * Binds the password-reset layout. It keeps the two password inputs, the included view, a check
 * box and the submit button as public fields. One listener, set by setListener or variable id 5,
 * is attached to both the submit button and the check box on the next binding pass, so both kinds
 * of click reach one handler, which can tell them apart by the clicked view. Setters set bit 0x1,
 * invalidateAll sets 0x3, and executeBindings copies and clears the flags under the lock.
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
 * Binds the activity reset pwd layout and hands the click listener to its clickable views.
 */
public class ActivityResetPwdBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPassword, 1);
        sViewsWithIds.put(R.id.etPassword2, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.mCheck, 4);
        sViewsWithIds.put(R.id.btnSubmit, 5);
    }

    public final EditText etPassword;
    public final EditText etPassword2;
    public final View include;
    public final CheckBox mCheck;
    public final TextView btnSubmit;
    /**
     * Null until set; getListener returns it.
     */
    protected View.OnClickListener mListener;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityResetPwdBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root plus five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityResetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.etPassword = (EditText) bindings[1];
        this.etPassword2 = (EditText) bindings[2];
        this.include = (View) bindings[3];
        this.mCheck = (CheckBox) bindings[4];
        this.btnSubmit = (TextView) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the listener bit and 0x2 a full rebind; the pass tests only 0x1, which this
            // value includes.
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
        // Variable id 5 is the listener; other ids return false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        // Set after the field is written, so the requested pass attaches the new listener.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that variable 5 changed.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public View.OnClickListener getListener() {
        return mListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy-and-clear under the lock, so a setListener call during the pass sets its bit
            // for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            btnSubmit.setOnClickListener(mListener);
            // The check box gets a click listener rather than a checked-change listener, so the
            // handler runs on each tap, after the box has toggled.
            mCheck.setOnClickListener(mListener);
        }
    }
}
