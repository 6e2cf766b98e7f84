/*
 * Binds the video play layout, hands its VideoListPlayer and block_progress ImageView to
 * VideoPlayBinding, and stores a back listener and a loading helper. Each setter writes its field,
 * sets bit 0x1 or 0x2 and requests a rebind. executeBindings only clears the flags, so this class
 * pushes neither stored value into a view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity video play layout.
 */
public class ActivityVideoPlayBinding extends VideoPlayBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 1);
        // Slot order fixes the superclass arguments: the player is slot 1, the progress image slot
        // 2 and the root slot 0.
        sViewsWithIds.put(R.id.block_progress, 2);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityVideoPlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityVideoPlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (au.com.eldeza.android.widget.video.VideoListPlayer) bindings[1]
                , (ImageView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bits 0x1, 0x2 and 0x4 are set, but only the first two have setters.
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
        // Only id 5 is routed, to the back listener; any other id, including one meant for the
        // loading helper, returns false.
        if (5 == variableId) {
            setBackListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setBackListener(View.OnClickListener backListener) {
        this.mBackListener = backListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setLoadingHelper(Object loadingHelper) {
        // Typed as Object, so any value is stored without a check.
        this.mLoadingHelper = loadingHelper;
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
