/*
 * Binds the registration layout. It casts six id'd views (the phone input, the area selector, the
 * included view, the register text and two note texts) and hands them to RegisterActivityBinding
 * in slot order. No variables are declared and no fields are observed, so click handling and text
 * are left to the screen. executeBindings only clears the flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity register layout.
 */
public class ActivityRegisterBinding extends RegisterActivityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPhone, 1);
        sViewsWithIds.put(R.id.areaSelect, 2);
        sViewsWithIds.put(R.id.include, 3);
        sViewsWithIds.put(R.id.tvRegister, 4);
        sViewsWithIds.put(R.id.tvUserNote, 5);
        // The slot numbers must match the casts in the constructor, and mapBindings is given 7 for
        // the root plus these six views.
        sViewsWithIds.put(R.id.tvUserProtect, 6);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag once slot 0 has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit marks that a first pass is due.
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
        // No variables are declared, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
