/*
 * Binds the user video play list layout, hands its block_progress ImageView to
 * UserVideoListBinding and holds a back listener and a loading helper. setBackListener and
 * setLoadingHelper store the value, set bit 0x1 or 0x2 and request a rebind. executeBindings only
 * clears the flags, so this class applies neither value to a view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity user video play list layout.
 */
public class ActivityUserVideoPlayListBinding extends UserVideoListBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // block_progress lands in slot 1, the one passed to the superclass; slot 0 is the root.
        sViewsWithIds.put(R.id.block_progress, 1);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityUserVideoPlayListBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root and block_progress.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ActivityUserVideoPlayListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x7 also sets bit 0x4, which no setter here uses.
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
        // Id 5 maps to the back listener; the loading helper has no id here and can be set only
        // directly. A value that is not a View.OnClickListener throws ClassCastException.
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
