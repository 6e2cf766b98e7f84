/*
 * Maps the banner video player's root LinearLayout and its four id-bearing views into a five-slot
 * array and passes them to BannerVideoPlayerBinding. setPaused and setCoverUrl each store their
 * value, set a bit in mDirtyFlags and request a rebind. executeBindings clears the bits without
 * reading either variable.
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
 * Binds the banner video player layout.
 */
public class BannerVideoPlayerBindingImpl extends BannerVideoPlayerBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids take slots 1 to 4, in the order the private constructor
        // casts them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textureView, 1);
        sViewsWithIds.put(R.id.play_status, 2);
        sViewsWithIds.put(R.id.cover_view, 3);
        sViewsWithIds.put(R.id.progressBar, 4);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public BannerVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BannerVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextureView) bindings[1]
                , (View) bindings[2]
                , (View) bindings[3]
                , (ProgressBar) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 covers the paused bit 0x1, the cover bit 0x2 and one more bit, 0x4.
            mDirtyFlags = 0x7L;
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
        // Returns false for every id, so paused and the cover URL can be set only through their
        // typed setters.
        return false;
    }

    @Override
    public void setPaused(boolean paused) {
        this.mPaused = paused;
        synchronized (this) {
            // Unlike ActivityXmapAddressBinding.setListener, no notifyPropertyChanged follows, so
            // observers get no property event.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCoverUrl(Object coverUrl) {
        this.mCoverUrl = coverUrl;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
    }
}
