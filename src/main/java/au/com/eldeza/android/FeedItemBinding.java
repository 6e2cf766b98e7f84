/*
 * Data binding class for a feed item layout that holds eleven view references and binds no
 * expressions. The constructor looks up the views under the root by ID, passes ten of them to the
 * base class, marks the binding dirty and requests a rebind. executeBindings then only clears the
 * dirty flag.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

public class FeedItemBinding extends FeedItemBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view ID to its slot in the bindings array; slot 0 is left for the root
        // LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tTitle, 1);
        sViewsWithIds.put(R.id.ivX, 2);
        sViewsWithIds.put(R.id.recyclerSku, 3);
        sViewsWithIds.put(R.id.recyclerProperty, 4);
        sViewsWithIds.put(R.id.ivSub, 5);
        sViewsWithIds.put(R.id.usCount, 6);
        sViewsWithIds.put(R.id.ivPlus, 7);
        sViewsWithIds.put(R.id.taddOK, 8);
        sViewsWithIds.put(R.id.tvPlus, 9);
        sViewsWithIds.put(R.id.totalPrice, 10);
    }

    private final LinearLayout rootLayout;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public FeedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 11 is the size of the bindings array: the root in slot 0 plus the ten ID slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FeedItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.TextView) bindings[1]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[6]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag attaches this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Clears the dirty flags; this layout has no bound expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so resetting the flags is all a rebind does; afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * Checks whether any Views within this Binding require a rebind.
     *
     * @return true if any Views require a rebind, else false.
     */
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
            // Bit 0 is the only flag this binding uses. Once it is set, hasPendingBindings() returns true until executeBindings()
            // clears it.
            mDirtyFlags = 0x1L;
        }
        // Asks the binding framework to schedule a rebind, which runs executeBindings and clears
        // the flag set above.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int varId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int arg0, Object arg1) {
        // Returns true for any variable ID and stores nothing.
        return true;
    }
}
