/*
 * Binds the good_item9 layout, which has no bindable variables. The constructor maps the root and
 * six views by id into public fields, and bind and inflate are the static entry points that build
 * it with the default binding component. executeBindings has nothing to bind and only clears the
 * dirty flag, so the content of these views is set by whoever holds the binding.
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
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

/**
 * Binds layout/good_item9, a goods row of the distribution goods list.
 */
public class ItemDistributeMyGoodBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each id gets a slot in the array from mapBindings. The root at 0 plus these six give the
        // count 7 below.
        sViewsWithIds.put(R.id.ivStore, 1);
        sViewsWithIds.put(R.id.tName, 2);
        sViewsWithIds.put(R.id.flexLayout, 3);
        sViewsWithIds.put(R.id.price, 4);
        sViewsWithIds.put(R.id.trmb, 5);
        sViewsWithIds.put(R.id.imgSelectGoods, 6);
    }
    public final ImageView ivStore;
    public final TextView tName;
    public final FlowHorizonLinearLayout flexLayout;
    public final TextView price;
    public final TextView trmb;
    public final ImageView imgSelectGoods;
    private long mDirtyFlags = -1;

    public ItemDistributeMyGoodBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ItemDistributeMyGoodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivStore = (ImageView) bindings[1];
        this.tName = (TextView) bindings[2];
        this.flexLayout = (FlowHorizonLinearLayout) bindings[3];
        this.price = (TextView) bindings[4];
        this.trmb = (TextView) bindings[5];
        this.imgSelectGoods = (ImageView) bindings[6];
        ((View) bindings[0]).setTag(null);
        // Ties the root to this binding so DataBindingUtil.getBinding can find it. The root view
        // itself is not kept in a field.
        setRootTag(root);
        invalidateAll();
    }

    public static ItemDistributeMyGoodBinding bind(View view) {
        return new ItemDistributeMyGoodBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemDistributeMyGoodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent and attachToParent are passed to LayoutInflater unchanged, and the view it
        // returns is what gets bound.
        return bind(inflater.inflate(R.layout.good_item9, parent, attachToParent));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough since the class has no variables. It only makes
            // hasPendingBindings report true until the next executeBindings.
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
        // There are no variables, so every id is rejected.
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
