/*
 * Binds a row of four category tabs, each made of a LinearLayout holder with a TextView and an
 * ImageView, plus the categoryLayout container, and passes all thirteen views up to
 * CategoryLayoutBinding. The only variable is the presenter, a NonNullClickListener under variable
 * id 37, which is stored in an inherited field. Setting it marks bit 0x1, notifies observers and
 * requests a rebind, while invalidateAll marks bit 0x2.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the row of four category tabs.
 */
public class LayoutCommonCategoryBinding extends CategoryLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views are mapped in tab order, holder then text then image, so tab n uses slots 3n-1, 3n
        // and 3n+1; for tab 2 that gives 5, 6 and 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categoryLayout, 1);
        sViewsWithIds.put(R.id.c1Layout, 2);
        sViewsWithIds.put(R.id.tvc1, 3);
        sViewsWithIds.put(R.id.ivc1, 4);
        sViewsWithIds.put(R.id.c2Layout, 5);
        sViewsWithIds.put(R.id.tvc2, 6);
        sViewsWithIds.put(R.id.ivc2, 7);
        sViewsWithIds.put(R.id.c3Layout, 8);
        sViewsWithIds.put(R.id.tvc3, 9);
        sViewsWithIds.put(R.id.ivc3, 10);
        sViewsWithIds.put(R.id.c4Layout, 11);
        sViewsWithIds.put(R.id.tvc4, 12);
        sViewsWithIds.put(R.id.ivc4, 13);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutCommonCategoryBinding(DataBindingComponent bindingComponent, View root) {
        // There are 14 slots: the root at 0, categoryLayout at 1 and the twelve tab views at 2 to
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutCommonCategoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[3]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[9]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (ImageView) bindings[13]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks a full rebind and 0x1 the presenter; plain assignment drops any bit
            // set earlier.
            mDirtyFlags = 0x2L;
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
        // Only variable id 37 is accepted, and other ids return false. A value that is not a
        // NonNullClickListener fails the cast with ClassCastException.
        if (37 == variableId) {
            setPresenter((NonNullClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPresenter(NonNullClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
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
            // The flags are taken and cleared under the lock, so hasPendingBindings returns false
            // after this pass; no view is written in this method.
            mDirtyFlags = 0;
        }
    }
}
