/*
 * Finds cover_view, progressBar and textureView by id, hands them to LayoutVideoPlayerBinding and
 * keeps the LinearLayout root. The two setters store coverUrl and paused in the fields inherited
 * from the base class, set bit 0 and bit 1 of the dirty flags respectively, and request a rebind.
 * invalidateAll uses bit 2. executeBindings clears the flags without touching any view, so callers
 * get the stored values back through getCoverUrl and getPaused.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/layout_video_player.
 */
public class LayoutVideoPlayerBindingImpl extends LayoutVideoPlayerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cover_view, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.textureView, 3);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ProgressBar) bindings[2]
                , (TextureView) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit, kept apart from the two variable bits 0x1 and 0x2.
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
        // No variable id is matched, so coverUrl and paused can only be set through their typed
        // setters.
        return false;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Both setters report property id 0 rather than an id of their own.
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    public void setPaused(Boolean paused) {
        this.mPaused = paused;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
