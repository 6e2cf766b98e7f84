/*
 * Finds four id'd views of the address list layout and exposes them as public fields: the include,
 * the add view, a SwipeRecyclerView and a RefreshLayout. It declares no variables and observes no
 * fields, so a binding pass only clears the one dirty bit.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds the activity address layout.
 */
public class ActivityAddressBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.mAdd, 2);
        sViewsWithIds.put(R.id.mRecycler, 3);
        sViewsWithIds.put(R.id.refresh, 4);
    }

    public final View include;
    public final View mAdd;
    public final SwipeRecyclerView mRecycler;
    public final RefreshLayout refresh;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityAddressBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0 and the four ids at 1 to 4, matching the casts in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityAddressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The fields are set from their slots before invalidateAll, so they are usable as soon as
        // the constructor returns.
        this.include = (View) bindings[1];
        this.mAdd = (View) bindings[2];
        // The cast requires the view with id mRecycler to be a SwipeRecyclerView; any other type
        // throws ClassCastException here.
        this.mRecycler = (SwipeRecyclerView) bindings[3];
        this.refresh = (RefreshLayout) bindings[4];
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
        // No variables in this layout, so any id returns false.
        return false;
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
