/*
 * Finds the eleven id'd views of the account layout through mapBindings, passes them to
 * ActivityAccountBinding and binds one variable, the click listener. Calling setClickListener, or
 * setVariable with id 5, stores the listener, sets dirty bit 0x1 and schedules a rebind.
 * executeBindings then gives it to seven views. servicePhone, phoneIcon, textView and include get
 * no listener from here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity account layout and hands the click listener to its clickable views.
 */
public class ActivityAccountBindingImpl extends ActivityAccountBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.servicePhone, 2);
        sViewsWithIds.put(R.id.phoneIcon, 3);
        sViewsWithIds.put(R.id.googleLogin, 4);
        sViewsWithIds.put(R.id.facebookLogin, 5);
        sViewsWithIds.put(R.id.wechatLogin, 6);
        sViewsWithIds.put(R.id.qqLogin, 7);
        sViewsWithIds.put(R.id.textView, 8);
        sViewsWithIds.put(R.id.login, 9);
        sViewsWithIds.put(R.id.register, 10);
        sViewsWithIds.put(R.id.phoneLayout, 11);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 12 slots: the root at 0 and the 11 ids above, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ActivityAccountBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (LinearLayout) bindings[11]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's binding tag after mapping; setRootTag then ties the root to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Example: after the constructor the flags are 0x3. setClickListener ORs in 0x1,
            // leaving 0x3. executeBindings reads 0x3 and clears it to 0; 0x3 & 0x1 is nonzero, so
            // the listener is applied.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass clears the bits.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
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
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing in one locked step lets a setter running during the pass set its
            // bit again for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            facebookLogin.setOnClickListener(mClickListener);
            googleLogin.setOnClickListener(mClickListener);
            qqLogin.setOnClickListener(mClickListener);
            wechatLogin.setOnClickListener(mClickListener);
            login.setOnClickListener(mClickListener);
            register.setOnClickListener(mClickListener);
            phoneLayout.setOnClickListener(mClickListener);
        }
    }
}
