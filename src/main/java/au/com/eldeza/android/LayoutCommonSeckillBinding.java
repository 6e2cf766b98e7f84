/*
 * Connects one click listener, the presenter, to the views seckill0 and seckill2 of a
 * LinearLayout-rooted layout whose ten id'd views are handed to the superclass. The constructor
 * maps the views, tags the root and forces a full rebind. setPresenter, or setVariable with id 37,
 * stores the listener, raises a dirty bit and schedules a rebind. executeBindings later takes and
 * clears the bits and sets the listener on both views. Caller threads and the binding pass share
 * those bits, so every read or write of them holds the object lock.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the seckill strip: the title row and the more arrow send their clicks to the presenter.
 */
public class LayoutCommonSeckillBinding extends SeckillLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, so the ten ids
        // take slots 1 to 10, and mapBindings is asked for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.seckillLayout, 1);
        sViewsWithIds.put(R.id.seckill0, 2);
        sViewsWithIds.put(R.id.seckillIcon, 3);
        sViewsWithIds.put(R.id.seckillInfo, 4);
        sViewsWithIds.put(R.id.tCountdown, 5);
        sViewsWithIds.put(R.id.tCd1, 6);
        sViewsWithIds.put(R.id.tCd2, 7);
        sViewsWithIds.put(R.id.tCd3, 8);
        sViewsWithIds.put(R.id.seckill2, 9);
        sViewsWithIds.put(R.id.recyclerSeckill, 10);
    }
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 marks a new presenter and bit 0x2 a full invalidation. Starting at -1 sets every bit
     * until the constructor narrows the value to 0x2.
     */
    private long mDirtyFlags = -1;

    public LayoutCommonSeckillBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private LayoutCommonSeckillBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed fields, so onFieldChange never has a change to react to.
        // The views follow in slot order 1 to 10.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[2]
                , (ImageView) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (ImageView) bindings[9]
                , (RecyclerView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs, so a pending 0x1 is folded into the full invalidation.
            // executeBindings treats both bits alike through the 0x3 mask.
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
        // Any other id returns false, so the caller can tell this layout has no such variable.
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
            // Marked before the rebind is requested so the scheduled pass sees the change. For
            // example, flags of 0 become 0x1, and the constructor's 0x2 becomes 0x3.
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
            // Snapshot and clear happen in one locked step, so a presenter set after this point
            // raises a fresh bit for the next pass instead of being lost.
            mDirtyFlags = 0;
        }
        // Either bit means the views may hold an outdated listener. With flags 0x3 the mask gives
        // 0x3, so both views are updated. A null presenter is passed on as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            seckill0.setOnClickListener(mPresenter);
            seckill2.setOnClickListener(mPresenter);
        }
    }
}
