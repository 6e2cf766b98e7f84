/*
 * Data binding for a layout with a root LinearLayout, a name TextView and a FlexboxLayout, showing
 * the name of the bound SkusMapEntity. setSkusMap stores the entity, sets bit 0x1 under the lock
 * and requests a rebind. executeBindings takes and clears the flags and rewrites the name text
 * when bit 0x1 or the full-rebind bit 0x8 is set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.SkusMapEntity;

import com.google.android.flexbox.FlexboxLayout;

public class SkusBinding extends SkusBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.layout_kind is mapped to index 2, which the constructor passes to the base class as
        // the FlexboxLayout.
        sViewsWithIds.put(R.id.layout_kind, 2);
    }

    private final LinearLayout mRoot;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x8
     * alone.
     */
    private long mDirtyFlags = -1L;

    public SkusBinding(DataBindingComponent bindingComponent, View view) {
        // Three views are collected: the root at 0, the name text at 1 and the id-mapped flexbox
        // at 2.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Unknown ids return false so the caller knows the variable was not handled.
        if (22 == variableId) {

            setSkusMap((SkusMapEntity) value);
        } else if (20 == variableId) {

            setCount((Integer) value);

        } else if (5 == variableId) {

            setListener((OnItemClickListener) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSkusMap(SkusMapEntity SkusMap) {
        this.mSkusMap = SkusMap;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private SkusBinding(DataBindingComponent bindingComponent, View rootView, Object[] mapBindings) {
        super(bindingComponent, rootView, 0
                , (FlexboxLayout) mapBindings[2]
                , (TextView) mapBindings[1]
        );

        this.mRoot = (LinearLayout) mapBindings[0];
        this.mRoot.setTag(null);

        this.nameText.setTag(null);

        setRootTag(rootView);

        invalidateAll();
    }

    public void setListener(OnItemClickListener listener) {
    }

    public void setCount(Integer count) {
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under the lock keeps any bits set during binding for the next
            // pass.
            mDirtyFlags = 0;
        }
        String vXName = null;
        SkusMapEntity vX = this.mSkusMap;

        long dirtyFlagsOrVXNullVXName = dirtyFlags & 0x9L;
        if (dirtyFlagsOrVXNullVXName != 0) {

            // A null entity clears the text instead of throwing.
            vXName = vX == null ? null : vX.getName();
        }
        if ((dirtyFlagsOrVXNullVXName) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, vXName);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
