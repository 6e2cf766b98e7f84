/*
 * Concrete binding for the video list layout. mapBindings fills eight slots: the root at 0 and
 * seven id-mapped views at 1 to 7. The private constructor passes these up, tags the root and
 * invalidates. The two setters store their value, set a dirty bit (0x1 back listener, 0x2 loading
 * helper), notify property 0 and request a rebind. executeBindings only clears the flags, so
 * neither value reaches a view here. setVariable rejects every id, so both values can be set only
 * through the typed setters.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds layout/fragment_video_list.
 */
public class FragmentVideoListBindingImpl extends FragmentVideoListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_layout, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.video_list, 3);
        sViewsWithIds.put(R.id.block_progress, 4);
        sViewsWithIds.put(R.id.recycler, 5);
        sViewsWithIds.put(R.id.tabLayout, 6);
        sViewsWithIds.put(R.id.video_layout, 7);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so a rebind is pending from construction on.
     */
    private long mDirtyFlags = -1;

    public FragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root slot plus the seven ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FragmentVideoListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (ImageView) bindings[4]
                , (RecyclerView) bindings[5]
                , (TabLayout) bindings[6]
                , (RecyclerView) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Neither setter uses 0x4. Any nonzero value keeps hasPendingBindings true until
            // executeBindings runs.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, so callers must use setBackListener or setLoadingHelper
        // directly.
        return false;
    }

    @Override
    public void setBackListener(View.OnClickListener backListener) {
        this.mBackListener = backListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Both setters notify property id 0 rather than an id of their own.
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    public void setLoadingHelper(Object loadingHelper) {
        this.mLoadingHelper = loadingHelper;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing under the lock ends the pending state, after which hasPendingBindings returns
        // false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
