/*
 * Binds a row showing an OpalItem's name and shows its selected state on the root view. setItem
 * and setSelected mark the same dirty bit, and each executeBindings rewrites both the name and the
 * selection from the current fields. No click handling is wired. bind and inflate build the
 * binding with the default component.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OpalItem;

/**
 * Binds a row of OpalItemAdapter on layout/item_coupon: the item's name in the first
 * text, the row selected while the item is.
 */
public class ItemCouponBinding extends ViewDataBinding {
    /**
     * The table is empty, so none of the five slots is mapped by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    protected OpalItem mItem;
    protected Boolean mSelected;
    private final android.widget.TextView nameText;
    private long mDirtyFlags = -1;

    public ItemCouponBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    private ItemCouponBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Clears the tag in all five slots, 0 to 4. A null slot would throw NullPointerException
        // at the cast call.
        for (int i = 0; i <= 4; i++) ((View) bindings[i]).setTag(null);
        // Only slot 1 is kept, as the name text.
        this.nameText = (android.widget.TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public static ItemCouponBinding bind(View view) {
        return new ItemCouponBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemCouponBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates item_coupon into the parent as attachToParent says, then binds the inflated
        // root.
        return bind(inflater.inflate(R.layout.item_coupon, parent, attachToParent));
    }

    public void setItem(OpalItem item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public OpalItem getItem() {
        return mItem;
    }

    public void setSelected(Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            // This is the same bit as setItem, so changing either value rebinds both the name and
            // the selection.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    public Boolean getSelected() {
        return mSelected;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit this class uses.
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
        // Only the item can be set through setVariable. The selected state must go through
        // setSelected.
        if (22 == variableId) {
            setItem((OpalItem) variable);
            return true;
        }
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
        // A null item clears the text.
        nameText.setText(mItem == null ? null : mItem.getName());
        // A null or FALSE value leaves the root unselected, because Boolean.TRUE.equals returns
        // true only for TRUE.
        getRoot().setSelected(Boolean.TRUE.equals(mSelected));
    }
}
