/*
 * Concrete binding that pushes a close listener, a comment count and a comment listener into views
 * of the comment layout. mapBindings fills six slots: the root at 0, the three id-mapped views at
 * 1 to 3, and two private text views at 4 and 5. Each setter stores its value, sets its own dirty
 * bit (0x1 close, 0x2 count, 0x4 comment listener) and requests a rebind. executeBindings takes
 * and clears the flags under the lock, then updates only the views whose bit, or the
 * full-invalidate bit 0x8, is set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds layout/fragment_video_comment.
 */
public class FragmentVideoCommentBindingImpl extends FragmentVideoCommentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.panel, 1);
        sViewsWithIds.put(R.id.recycler, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }
    private final LinearLayout mboundView0;
    /**
     * Slots 4 and 5 have no entry in sViewsWithIds, yet mapBindings still fills them. They are
     * reached only through these private fields.
     */
    private final TextView mboundView4;
    private final TextView mboundView5;
    private long mDirtyFlags = -1;

    public FragmentVideoCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots cover the root, the three ids and the two private text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentVideoCommentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[2]
                , (RefreshLayout) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is a bit no setter uses. Every mask in executeBindings includes it, so a full
            // invalidate refreshes all three views.
            mDirtyFlags = 0x8L;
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
        // Only ids 6 and 8 are handled, mapping to the two listeners. The comment count has no id
        // here and can be set only by calling setCommentCount directly.
        if (6 == variableId) {
            setCloseListener((View.OnClickListener) variable);
        } else if (8 == variableId) {
            setCommentListener((View.OnClickListener) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setCloseListener(View.OnClickListener closeListener) {
        this.mCloseListener = closeListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setCommentCount(Integer commentCount) {
        this.mCommentCount = commentCount;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Notifies property id 0, while the listener setters notify their own ids, 6 and 8.
        notifyPropertyChanged(0);
        super.requestRebind();
    }

    @Override
    public void setCommentListener(View.OnClickListener commentListener) {
        this.mCommentListener = commentListener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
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
            // The flags are copied and then zeroed under the lock. A setter that runs during this
            // pass sets a fresh bit and gets its own rebind, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x9 is the close bit 0x1 plus the invalidate bit 0x8. For example, after only
        // setCloseListener, dirtyFlags is 0x1: 0x1 & 0x9 is nonzero, while 0x1 & 0xa and 0x1 & 0xc
        // are zero, so only the panel listener is reset.
        if ((dirtyFlags & 0x9L) != 0) {
            panel.setOnClickListener(mCloseListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // 0xa is the count bit 0x2 plus 0x8. A count of 5 shows "5". A null count passes null
            // text, avoiding the string "null" that String.valueOf would return for a null object.
            TextViewBindingAdapter.setText(mboundView4, mCommentCount == null ? null : String.valueOf(mCommentCount));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // 0xc is the comment bit 0x4 plus 0x8.
            mboundView5.setOnClickListener(mCommentListener);
        }
    }
}
