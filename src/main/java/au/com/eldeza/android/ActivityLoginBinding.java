/*
 * Binds a login layout with seven id-mapped views under a LinearLayout root and one click-listener
 * variable. mapBindings fills an 8-slot array and the constructor hands slots 1 to 7 to the base
 * class in order. setListener, or setVariable with id 5, stores the listener and schedules a
 * rebind. executeBindings then gives the listener to three views on every pass.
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
 * Binds the activity login layout.
 */
public class ActivityLoginBinding extends LoginActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps ids to slots 1 to 7, with slot 0 for the root; the casts below must follow the same
        // order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etAccount, 1);
        sViewsWithIds.put(R.id.etLoginPwd, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.ivEye, 4);
        sViewsWithIds.put(R.id.tvForgetPwd, 5);
        sViewsWithIds.put(R.id.btnLogin, 6);
        sViewsWithIds.put(R.id.tvLogin, 7);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        // The count 8 is the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 is cast to CheckBox, so the view with that id must be a CheckBox or its subclass,
        // or construction throws ClassCastException.
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (EditText) bindings[2]
                , (View) bindings[3]
                , (CheckBox) bindings[4]
                , (TextView) bindings[5]
                , (View) bindings[6]
                , (TextView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used here, unlike the sibling bindings that set 0x3.
            mDirtyFlags = 0x1L;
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
        // Id 5 is the listener variable. A wrong type throws ClassCastException, and any other id
        // returns false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        // Only the flag update is locked; the field write happens before it.
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared without being read, so the code below runs on every binding pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // There is no dirty-bit check, so each pass reassigns the same listener. Because ivEye is
        // a CheckBox, a click both toggles its checked state and calls this listener.
        tvForgetPwd.setOnClickListener(mListener);
        btnLogin.setOnClickListener(mListener);
        ivEye.setOnClickListener(mListener);
    }
}
