/*
 * Binds the second-buy screen: mapBindings fills ten slots, the private constructor casts nine
 * views into SecondBuyBinding, and the one variable is a click listener for the back and event
 * icons. setClickListener raises bit 0x1 while invalidateAll sets bit 0x2. executeBindings tests
 * the mask 0x3, so either a new listener or a full invalidation reapplies mClickListener to ivBack
 * and iv_event. The flags are read and cleared under the lock on this before any listener is set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity second buy layout and hands the click listener to its clickable views.
 */
public class ActivitySecondBuyBinding extends SecondBuyBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 9 follow the order below and must line up with the superclass constructor's
        // parameters; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.scrollContent, 2);
        sViewsWithIds.put(R.id.recyclerTag, 3);
        sViewsWithIds.put(R.id.recyclerStore, 4);
        sViewsWithIds.put(R.id.tbgIv, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.iv_event, 8);
        sViewsWithIds.put(R.id.appBar, 9);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivitySecondBuyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySecondBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (View) bindings[2]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (ImageView) bindings[5]
                , (RefreshLayout) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (AppBarLayout) bindings[9]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses bit 0x2, unlike setClickListener's 0x1, and the 0x3 test in executeBindings
            // covers both. Example: right after construction the flags are 0x2, and 0x2 & 0x3 is
            // 2, so the icons get the listener, which is null if none was set yet.
            mDirtyFlags = 0x2L;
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
        // Accepts only variable id 5; the cast throws ClassCastException for a value that is not a
        // View.OnClickListener.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // Written before the flag is raised so the rebind reads the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 5 changed.
        notifyPropertyChanged(5);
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
        // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 is 1, so both icons are
        // rebound.
        if ((dirtyFlags & 0x3L) != 0) {
            ivBack.setOnClickListener(mClickListener);
            iv_event.setOnClickListener(mClickListener);
        }
    }
}
