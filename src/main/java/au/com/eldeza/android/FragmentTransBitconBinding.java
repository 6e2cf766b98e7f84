/*
 * Binds a LinearLayout-rooted layout with 15 mapped views to the FragmentTransferBinding fields
 * and sends clicks on btnPayPrivacy, tvMax, tvCancel and tvNext to one listener. mapBindings fills
 * 16 slots; slot 0 is the root and slots 1 to 15 pass to the base in parameter order. The EditText
 * fields and the other TextViews, btnNext among them, get no listener here; only the four named
 * views are wired in executeBindings.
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
 * Binds the fragment trans bitcon layout and hands the click listener to its clickable views.
 */
public class FragmentTransBitconBinding extends FragmentTransferBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.secOkLayout, 1);
        sViewsWithIds.put(R.id.tAcOut, 2);
        sViewsWithIds.put(R.id.tAcIn, 3);
        sViewsWithIds.put(R.id.tNum, 4);
        sViewsWithIds.put(R.id.tExtra, 5);
        sViewsWithIds.put(R.id.etName, 6);
        sViewsWithIds.put(R.id.etNum, 7);
        sViewsWithIds.put(R.id.btnNext, 8);
        sViewsWithIds.put(R.id.include, 9);
        sViewsWithIds.put(R.id.tDetailInfo, 10);
        sViewsWithIds.put(R.id.btnPayPrivacy, 11);
        sViewsWithIds.put(R.id.tvMax, 12);
        sViewsWithIds.put(R.id.tvCancel, 13);
        sViewsWithIds.put(R.id.tvNext, 14);
        sViewsWithIds.put(R.id.etExtra, 15);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentTransBitconBinding(DataBindingComponent bindingComponent, View root) {
        // 16 is the highest slot, 15, plus the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentTransBitconBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (TextView) bindings[8]
                , (View) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (EditText) bindings[15]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both bits are set; executeBindings checks only 0x1, so invalidating always
            // re-applies the listener to the four views.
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
        // Variable id 5 routes to setClickListener; any other id returns false, telling the caller
        // the variable does not belong to this layout.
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
        // Property 5 observers are notified at once, before the views receive the listener in the
        // deferred pass.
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
            // Reading and zeroing the flags together under the lock keeps a concurrent
            // setClickListener from being cleared before it is applied; that call sets the bit
            // again and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // A null listener is passed through as is, leaving these four views with no click
            // handler.
            btnPayPrivacy.setOnClickListener(mClickListener);
            tvMax.setOnClickListener(mClickListener);
            tvCancel.setOnClickListener(mClickListener);
            tvNext.setOnClickListener(mClickListener);
        }
    }
}
