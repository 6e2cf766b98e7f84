/*
 * Holds the five views of one check-in day row, which mapBindings finds by id, so that calling
 * code can fill them directly. The layout declares no variables: setVariable always returns false
 * and executeBindings only clears the dirty flag, so a rebind changes no view. bind wraps a view
 * that already exists, and inflate inflates listitem_sign first and then binds the result.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/listitem_sign, one day of the check-in row.
 */
public class ItemSignBinding extends ViewDataBinding {
    /**
     * Ids map to slots 1 to 5. Slot 0 is the root, which is why mapBindings is given a count of 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sLayout, 1);
        sViewsWithIds.put(R.id.ivStatus, 2);
        sViewsWithIds.put(R.id.tInfo, 3);
        sViewsWithIds.put(R.id.tNow, 4);
        sViewsWithIds.put(R.id.vLine, 5);
    }
    public final LinearLayout sLayout;
    public final ImageView ivStatus;
    public final TextView tInfo;
    public final TextView tNow;
    public final View vLine;
    private long mDirtyFlags = -1;

    public ItemSignBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemSignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.sLayout = (LinearLayout) bindings[1];
        this.ivStatus = (ImageView) bindings[2];
        this.tInfo = (TextView) bindings[3];
        this.tNow = (TextView) bindings[4];
        this.vLine = (View) bindings[5];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemSignBinding bind(View view) {
        // Uses whatever default component DataBindingUtil holds at the time of the call.
        return new ItemSignBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemSignBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.listitem_sign, parent, attachToParent));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings pass clears the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // With no variables declared, every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind, so the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
}
