/*
 * Data-binding class for a layout with four tab layouts, a refresh layout and a content list. It
 * maps the inflated views into 15 slots, passes them to GoodsFragmentBinding, and routes tab
 * clicks to a NonNullClickListener view model. Pending work is tracked in the dirtyFlags bit mask
 * under the object's lock: setViewModel marks bit 1, invalidateAll() sets bit 2, and
 * executeBindings() takes and clears the mask before acting on it.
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

import au.com.eldeza.android.widget.RefreshLayout;

/**
 * Binds a NonNullClickListener under variable id 37 and sends clicks from the four tab layouts through
 * ClickHandler ids 1 to 4.
 */
public class ItemDetailBinding extends GoodsFragmentBinding
        implements ClickHandler.ClickCallback
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views without bindings to slots 5 to 14. Slot 0 is the root, and slots 1 to
     * 4 are the tab layouts that the constructor casts and untags.
     */
    private static final SparseIntArray sViewsWithIds;
    private final View.OnClickListener clickCallback2;
    private final View.OnClickListener clickCallback3;
    private final View.OnClickListener clickCallback1;
    private final View.OnClickListener clickCallback4;
    /**
     * Bit mask of pending work: bit 1 for a new view model, bit 2 for a full rebind. It is always
     * read and written inside synchronized (this).
     */
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int i, Object obj)
    {
        boolean flag = true;
        // Only variable id 37 is accepted. Any other id returns false, telling the caller this
        // binding did not take it.
        if(37 == i)
        {
            setViewModel((NonNullClickListener)obj);
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    protected boolean onFieldChange(int i, Object obj, int j)
    {
        // Returns false because the binding observes no fields; the superclass is given 0
        // observable fields.
        return false;
    }

    @Override
    protected void executeBindings()
    {
        long l;
        synchronized (this)
        {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for the next pass instead of being wiped.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Bit 2 is set by invalidateAll() and by the initial -1, not by setViewModel (bit 1). Listeners are
        // therefore attached on a full rebind, not on every model change.
        if((l & 2L) != 0L)
        {
            sort1Layout.setOnClickListener(clickCallback1);
            sort2Layout.setOnClickListener(clickCallback2);
            sort3Layout.setOnClickListener(clickCallback3);
            sort4Layout.setOnClickListener(clickCallback4);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            // True while any bit is set, including bit 1, which executeBindings() does not act on.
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
            // Assigns rather than ORs, so a pending bit 1 is dropped; executeBindings() would not
            // use it anyway.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int i, View view)
    {
        // Each of the four tabs forwards its click to the bound view model.
        switch(i)
        {
        // Ids 1 to 4 are the ones given to the ClickHandler instances in the constructor; any
        // other id does nothing.
        case 1:
        {
            // viewModel is read once into a local, so the null check and the call use the same
            // reference even if setViewModel runs in between.
            NonNullClickListener model = viewModel;
            if(model != null)
                model.onClick(view);
            break;
        }
        case 2:
        {
            NonNullClickListener model = viewModel;
            if(model != null)
                model.onClick(view);
            break;
        }
        case 3:
        {
            NonNullClickListener model = viewModel;
            if(model != null)
                model.onClick(view);
            break;
        }
        case 4:
        {
            NonNullClickListener model = viewModel;
            if(model != null)
                model.onClick(view);
            break;
        }
        }
    }

    private ItemDetailBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // The 0 is the observable-field count. The casts follow the superclass parameter order,
        // not slot order: slots 14, 8, 10, 12, 13, then 1 to 7, 9 and 11.
        super(bindingComponent, view, 0, (RecyclerView)bindings[14], (ImageView)bindings[8], (ImageView)bindings[10], (ImageView)bindings[12], (RefreshLayout)bindings[13], (LinearLayout)bindings[1], (LinearLayout)bindings[2], (LinearLayout)bindings[3], (LinearLayout)bindings[4], (LinearLayout)bindings[5], (TextView)bindings[6], (TextView)bindings[7], (TextView)bindings[9], (TextView)bindings[11]);
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        sort1Layout.setTag(null);
        sort2Layout.setTag(null);
        sort3Layout.setTag(null);
        sort4Layout.setTag(null);
        // setRootTag(view) links the root view to this binding so it can be looked up from the
        // view.
        setRootTag(view);
        // Created before invalidateAll() sets bit 2, the bit under which executeBindings() attaches them to the tabs.
        clickCallback2 = new ClickHandler(this, 2);
        clickCallback3 = new ClickHandler(this, 3);
        clickCallback1 = new ClickHandler(this, 1);
        clickCallback4 = new ClickHandler(this, 4);
        invalidateAll();
    }

    @Override
    public void setViewModel(NonNullClickListener model)
    {
        viewModel = model;
        synchronized (this)
        {
            dirtyFlags = 1L | dirtyFlags;
        }
        // notifyPropertyChanged(37) tells observers of variable 37 about the change, and
        // requestRebind() schedules a binding pass.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    static 
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tabLayoutLayout, 5);
        sViewsWithIds.put(R.id.tvAllType, 6);
        sViewsWithIds.put(R.id.tvSort2, 7);
        sViewsWithIds.put(R.id.ivSort2, 8);
        sViewsWithIds.put(R.id.tvSort3, 9);
        sViewsWithIds.put(R.id.ivSort3, 10);
        sViewsWithIds.put(R.id.tvSort4, 11);
        sViewsWithIds.put(R.id.ivSort4, 12);
        sViewsWithIds.put(R.id.mRefreshLayout, 13);
        sViewsWithIds.put(R.id.contentRecycler, 14);
    }
}
