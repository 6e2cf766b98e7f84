/*
 * Data-binding class for a layout with score texts, a StarLayoutView, a RefreshLayout and a
 * RecyclerView. It maps the inflated views into seven slots, hands them to StarItemBindingBase,
 * and binds no variables. dirtyFlags only tracks whether a binding pass is pending:
 * hasPendingBindings() reports it and executeBindings() clears it, each under the object's lock.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import au.com.eldeza.android.widget.StarLayoutView;

/**
 * Binding with no variables: setVariable accepts every id, and executeBindings() only clears the flags because
 * there is nothing to rebind.
 */
public class StarItemBinding extends StarItemBindingBase
{

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the six child ids to slots 1 to 6; slot 0 is the root layout, so mapBindings is asked
     * for 7 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    private long dirtyFlags;
    private final LinearLayout rootLayout;

    public StarItemBinding(DataBindingComponent bindingComponent, View view)
    {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings()
    {
        synchronized (this)
        {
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
        // With 0 observed fields passed to the superclass there is no field change to handle, so
        // this always returns false.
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

    private StarItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings)
    {
        // Slots are passed in the order 6, 5, 4, 1, 2, 3 to match the superclass parameters; the 0
        // is the observed-field count.
        super(bindingComponent, view, 0, (RecyclerView)bindings[6], (RefreshLayout)bindings[5], (TextView)bindings[4], (TextView)bindings[1], (StarLayoutView)bindings[2], (TextView)bindings[3]);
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
        sViewsWithIds.put(R.id.score, 1);
        sViewsWithIds.put(R.id.starLayout, 2);
        sViewsWithIds.put(R.id.tScore, 3);
        sViewsWithIds.put(R.id.satisfiedDegree, 4);
        sViewsWithIds.put(R.id.refreshEvaluate, 5);
        sViewsWithIds.put(R.id.evaluateRecycler, 6);
    }
}
