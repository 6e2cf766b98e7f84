/*
 * Maps the card unbind view tree into the WalletPwdBinding constructor and keeps one click
 * listener, which it attaches to ivBack, iv_right, view_nav and txt_nav_tools when rebinding. The
 * listener arrives through setVariable with id 5 or setClickListener, which set dirty bit 0x1 and
 * request a rebind. executeBindings copies and clears the flags under the binding's lock and wires
 * the four views only when that bit was set.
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
 * Binds the fragment card un bind layout and hands the click listener to its clickable views.
 */
public class FragmentCardUnBindBinding extends WalletPwdBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 follow this order. The private constructor casts them in the same order,
        // with pwdText cast to PwdTextView and opLayout to LinearLayout.
        sViewsWithIds.put(R.id.include14, 1);
        sViewsWithIds.put(R.id.opLayout, 2);
        sViewsWithIds.put(R.id.ivImg, 3);
        sViewsWithIds.put(R.id.pwdText, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.ivRight, 6);
        sViewsWithIds.put(R.id.view_nav, 7);
        sViewsWithIds.put(R.id.txt_nav_tools, 8);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentCardUnBindBinding(DataBindingComponent bindingComponent, View root) {
        // 9 slots: the root at 0 plus the eight ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentCardUnBindBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (au.com.eldeza.android.widget.PwdTextView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes the listener bit 0x1, so a full invalidate reattaches the listener on
            // the next rebind.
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
        // 5 is the only id handled; any other returns false and changes nothing. A value under id
        // 5 that is not a View.OnClickListener makes the cast throw a ClassCastException.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag so that the requested rebind reads the new
        // listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 hear of the change before the rebind is scheduled.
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
            // Copying and then zeroing under the lock means a setter that runs mid-pass sets a new
            // bit, and the next pass picks it up.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // One listener serves all four views, so it tells them apart by the View it receives.
            // A null listener clears any handler on them.
            ivBack.setOnClickListener(mClickListener);
            iv_right.setOnClickListener(mClickListener);
            view_nav.setOnClickListener(mClickListener);
            txt_nav_tools.setOnClickListener(mClickListener);
        }
    }
}
