/*
 * Binds a layout with a LinearLayout root, a RecyclerView and an included view, handed in slot
 * order to the TaskListBinding constructor. It accepts one variable, the presenter with id 5,
 * stored in mPresenter. Setting it marks bit 0x1 dirty, notifies observers of property 5 and
 * schedules a pass. executeBindings() only clears the flags, so no view is updated from the
 * presenter.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the fragment opal task layout.
 */
public class FragmentOpalTaskBinding extends TaskListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyDayTasks, 1);
        sViewsWithIds.put(R.id.include, 2);
    }
    private final LinearLayout mboundView0;
    /**
     * -1 sets every bit, so a pass counts as pending from construction.
     */
    private long mDirtyFlags = -1;

    public FragmentOpalTaskBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FragmentOpalTaskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (View) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes 0x1, the bit setPresenter() sets, so a full invalidation also covers a
            // presenter change.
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
            // The presenter is taken as a plain Object, so no cast can fail here.
            setPresenter(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(Object presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            // ORed in under the lock so bits already pending stay set.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
