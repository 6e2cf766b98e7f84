/*
 * Finds the filter layout's seven id'd views, including four MultiButton selectors, and passes
 * them to FilterBinding. A NonNullClickListener can be set through setHandler or setVariable with
 * id 5, but it is only stored in mHandler: no dirty bit is set and no rebind is requested. The
 * dirty flag is set only by invalidateAll, and executeBindings clears it without touching any
 * view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.MultiButton;

/**
 * Binds the real-estate filter screen.
 */
public class ActivityEstFilterBinding extends FilterBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root; ids 1 to 7 must match the constructor's cast order.
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.recyclerType, 2);
        sViewsWithIds.put(R.id.priceLimit, 3);
        sViewsWithIds.put(R.id.bedroomSelector, 4);
        sViewsWithIds.put(R.id.bathroomSelector, 5);
        sViewsWithIds.put(R.id.parkingSelector, 6);
        sViewsWithIds.put(R.id.areaUnitSelector, 7);
    }
    private long mDirtyFlags = -1;

    public ActivityEstFilterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ActivityEstFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (RecyclerView) bindings[2]
            , (TextView) bindings[3]
            , (MultiButton) bindings[4]
            , (MultiButton) bindings[5]
            , (MultiButton) bindings[6]
            , (MultiButton) bindings[7]);
        ((View) bindings[0]).setTag(null);
        // The root is not kept in a field. Its tag is cleared through the cast above before this
        // binding is attached as the root's tag.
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
        if (5 == variableId) {
            setHandler((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setHandler(NonNullClickListener handler) {
        // Marks no dirty flags and calls no requestRebind, so hasPendingBindings is unaffected by
        // this call.
        this.mHandler = handler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
