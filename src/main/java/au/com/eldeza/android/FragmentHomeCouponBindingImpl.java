/*
 * Supplies the concrete binding for FragmentHomeCouponBinding. The public constructor has
 * mapBindings fill a five-slot array with the root and four id-tagged views, and the private one
 * casts them into the superclass fields. A listener given through setVariable id 5 or
 * setClickListener is stored, bit 0x1 is marked dirty and a rebind is requested. executeBindings
 * then takes and clears the flags and sets the listener on pmore if that bit was set. Because
 * invalidateAll marks 0x3, the first pass always applies the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.Banner;

/**
 * Binds the fragment home coupon layout and hands the click listener to its clickable views.
 */
public class FragmentHomeCouponBindingImpl extends FragmentHomeCouponBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 4 with the root at 0, hence the length of 5 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mRecycler, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.pmore, 3);
        sViewsWithIds.put(R.id.tmore, 4);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentHomeCouponBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentHomeCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[1]
                , (Banner) bindings[2]
                , (View) bindings[3]
                , (TextView) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x3L;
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
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable accepts, so anything watching this binding for that
        // property hears of the change.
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
        // Example: setClickListener on a clean binding makes the flags 0x1, so this test passes
        // and pmore gets the new listener; a pass with flags 0 skips it.
        if ((dirtyFlags & 0x1L) != 0) {
            pmore.setOnClickListener(mClickListener);
        }
    }
}
