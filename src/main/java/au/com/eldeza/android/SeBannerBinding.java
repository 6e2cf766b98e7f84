/*
 * Data-binding class for a layout holding a banner and two RecyclerViews. It only maps the
 * inflated views into four slots and passes them to FragmentGoodsBinding, with no variables or
 * listeners. dirtyFlags still records that a binding pass is pending, so hasPendingBindings()
 * reports true from construction until executeBindings() runs.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.banner.SeBanner;

/**
 * Binding with no variables: setVariable accepts every id, and executeBindings() only clears the flags.
 */
public class SeBannerBinding extends FragmentGoodsBinding
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the three child ids to slots 1 to 3; slot 0 is the root layout, which is why
     * mapBindings is asked for 4 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public SeBannerBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
            // Cleared under the same lock that invalidateAll() and hasPendingBindings() take, so
            // they always see a consistent value.
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean setVariable(int i, Object obj)
    {
        return true;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        return false;
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if(dirtyFlags != 0L)
                return true;
            return false;
        }
    }

    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            // Overwrites any earlier bits with bit 1, and requestRebind() then schedules
            // executeBindings().
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private SeBannerBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slot 3 (contentRecycler) is passed before slot 2 (tagRecycler) to match the superclass
        // parameter order; the 0 is the observed-field count.
        super(bindingComponent, view, 0, (SeBanner)bindings[1], (RecyclerView)bindings[3], (RecyclerView)bindings[2]);
        // Everything starts dirty; invalidateAll() then leaves exactly bit 1 pending.
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.tagRecycler, 2);
        sViewsWithIds.put(R.id.contentRecycler, 3);
    }
}
