/*
 * Concrete binding for a page with header and footer sections, built on DialogBinding, whose click
 * target is a NonNullClickListener model. The public constructor maps seven slots from the root:
 * slot 0 is the root and slots 1 to 6 are the id-mapped views. The private constructor passes
 * these up and invalidates. setModel, called directly or through setVariable with id 37, stores
 * the model, sets bit 0x1 and requests a rebind. executeBindings then attaches the model as the
 * click listener of both headerLayout and footerLayout.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the user agreement page.
 */
public class FragmentUserProtectBinding extends DialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrowImage, 1);
        sViewsWithIds.put(R.id.iconImage, 2);
        sViewsWithIds.put(R.id.rootView, 3);
        sViewsWithIds.put(R.id.headerLayout, 4);
        sViewsWithIds.put(R.id.footerLayout, 5);
        sViewsWithIds.put(R.id.include, 6);
    }
    /**
     * Starts with every bit set, so a pending rebind is reported from construction on.
     */
    private long mDirtyFlags = -1;

    public FragmentUserProtectBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentUserProtectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (View) bindings[3]
            , (RelativeLayout) bindings[4]
            , (RelativeLayout) bindings[5]
            , (View) bindings[6]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pass runs executeBindings. If no model is set by
        // then, null is attached and the header and footer get no click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only one bit exists, so invalidating and setting the model mark the same state.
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
        if (37 == variableId) {
            // A value of any other type throws ClassCastException in the cast.
            setModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setModel(NonNullClickListener model) {
        // No property change is notified here. The method only stores the model and requests the
        // rebind.
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
        // executeBindings checks no dirty bit before these calls, so every rebind reattaches the
        // current model, and a null model clears both listeners.
        headerLayout.setOnClickListener(model);
        footerLayout.setOnClickListener(model);
    }
}
