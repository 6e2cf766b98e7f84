/*
 * Finds the service-store layout's views and passes them to ServiceStoreBinding, handing the two
 * included layouts over as their own child bindings rather than raw views. A NonNullClickListener
 * set through setHandler or setVariable with id 5 is only stored in mHandler, with no dirty bit
 * and no rebind. executeBindings clears the flag without binding anything.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the real-estate service store screen.
 */
public class ActivityEstServiceStoreBinding extends ServiceStoreBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // busTop and botContactLayout are include roots; the constructor turns them into
        // ServiceStoreTopBinding and ContactBarBinding.
        sViewsWithIds.put(R.id.busTop, 1);
        sViewsWithIds.put(R.id.tabLayout, 2);
        sViewsWithIds.put(R.id.botContactLayout, 3);
    }
    private long mDirtyFlags = -1;

    public ActivityEstServiceStoreBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityEstServiceStoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // DataBindingUtil.bind creates or returns the binding for each included root, so the
        // superclass receives child bindings through which those views are reached. Only the
        // TabLayout is passed as a plain view.
        super(bindingComponent, root, 0
            , (ServiceStoreTopBinding) DataBindingUtil.bind((View) bindings[1])
            , (TabLayout) bindings[2]
            , (ContactBarBinding) DataBindingUtil.bind((View) bindings[3]));
        ((View) bindings[0]).setTag(null);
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
        if (5 == variableId) {
            setHandler((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(NonNullClickListener handler) {
        this.mHandler = handler;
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
