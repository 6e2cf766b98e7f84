/*
 * Gives typed access to the four views of a merchant info row and binds no data of its own. It
 * accepts no variables and observes no fields, and executeBindings only clears the pending flag.
 * Callers get an instance from inflate, which inflates include_label_info and passes the view to
 * bind, or from bind on a view they already have. They then fill the views through the public
 * fields themselves.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds an info row of a merchant (layouts include_label_info, item_info).
 */
public class ItemBusinessInfoBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.info, 2);
        sViewsWithIds.put(R.id.extraInfo, 3);
        sViewsWithIds.put(R.id.arR1, 4);
    }
    public final ImageView icon;
    public final TextView info;
    public final TextView extraInfo;
    public final ImageView arR1;
    private long mDirtyFlags = -1;

    public ItemBusinessInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: slot 0 is the root and slots 1 to 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemBusinessInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.icon = (ImageView) bindings[1];
        this.info = (TextView) bindings[2];
        this.extraInfo = (TextView) bindings[3];
        this.arR1 = (ImageView) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemBusinessInfoBinding bind(View view) {
        // Uses the default DataBindingComponent registered with DataBindingUtil, which is null
        // when none was set.
        return new ItemBusinessInfoBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemBusinessInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.include_label_info, parent, attachToParent));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is the only flag bit; it stays set until the first executeBindings clears it.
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
        // This layout declares no variables, so every call is refused and nothing is stored.
        return false;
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
