/*
 * Connects an inflated layout to the SignBinding fields. The public constructor has mapBindings
 * collect the root and six id-tagged views into an array, and the private constructor casts each
 * slot to the type the superclass expects. The binding declares no variables and observes no
 * fields, so executeBindings only clears the dirty flag. Its one piece of wiring is
 * setClickHandler, which sets the listener on tvSign at once rather than on the next rebind.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment distri sign layout.
 */
public class FragmentDistriSignBinding extends SignBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; slot 0 holds the root, so these ids
     * fill slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.signOp, 2);
        sViewsWithIds.put(R.id.tNum, 3);
        sViewsWithIds.put(R.id.tSignInfo, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.tv_sign, 6);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set so the binding reports pending work until the constructor's
     * invalidateAll narrows it to the single bit 0x1.
     */
    private long mDirtyFlags = -1;

    public FragmentDistriSignBinding(DataBindingComponent bindingComponent, View root) {
        // The length 7 covers the root plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentDistriSignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        // Writes straight to the view, so the listener takes effect without waiting for
        // executeBindings.
        this.tvSign.setOnClickListener(clickHandler);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
