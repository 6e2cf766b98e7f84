/*
 * Exposes the root LinearLayout, an ImageView and a SlideView of one row, all found through
 * mapBindings, so that callers can fill them directly. It has no variables, so setVariable always
 * returns false and a rebind pass only clears the dirty flag.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.widget.SlideView;

/**
 * Binds layout/mail_zh_item_slide_hor: one activity image above its horizontal goods slide.
 */
public class ItemSlideHorBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // ivImg goes to slot 1 and slideView to slot 2. The root takes slot 0, which gives the
        // count of 3 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivImg, 1);
        sViewsWithIds.put(R.id.slideView, 2);
    }
    public final LinearLayout itemLayout;
    public final ImageView ivImg;
    public final SlideView slideView;
    /**
     * Starting at -1 leaves bindings pending until the first pass runs.
     */
    private long mDirtyFlags = -1;

    public ItemSlideHorBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSlideHorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.itemLayout = (LinearLayout) bindings[0];
        this.ivImg = (ImageView) bindings[1];
        this.slideView = (SlideView) bindings[2];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.itemLayout.setTag(null);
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
        // No variable id is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // This pass has no views to update, so it only resets the flag.
            mDirtyFlags = 0;
        }
    }
}
