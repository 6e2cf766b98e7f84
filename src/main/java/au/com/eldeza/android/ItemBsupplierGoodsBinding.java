/*
 * Exposes the nine views of a supplier goods cell for callers to fill directly. It declares no
 * variables and observes nothing, so setVariable always refuses, onFieldChange never asks for a
 * rebind, and executeBindings only clears the dirty flags. The binding's whole job is the
 * id-to-field mapping built in the constructor.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.widget.FlowTagLayout;

/**
 * Binds a supplier goods cell (layouts item_activity_goods_list2, item_intl_goods, type_goods_item_layout).
 */
public class ItemBsupplierGoodsBinding extends ViewDataBinding {
    /**
     * Maps each view id to slots 1 through 9; slot 0, the root, comes from its binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pShadowLayout, 1);
        sViewsWithIds.put(R.id.ivLayout, 2);
        sViewsWithIds.put(R.id.iv, 3);
        sViewsWithIds.put(R.id.ivBuy, 4);
        sViewsWithIds.put(R.id.tagsLayout, 5);
        sViewsWithIds.put(R.id.tCurrency, 6);
        sViewsWithIds.put(R.id.tprice, 7);
        sViewsWithIds.put(R.id.oPrice, 8);
        sViewsWithIds.put(R.id.trmb, 9);
    }
    public final LinearLayout pShadowLayout;
    public final FrameLayout ivLayout;
    public final ImageView iv;
    public final ImageView ivBuy;
    public final FlowTagLayout tagsLayout;
    public final TextView tCurrency;
    public final TextView tprice;
    public final TextView oPrice;
    public final TextView trmb;
    /**
     * Starts at -1, then invalidateAll sets the single bit 1.
     */
    private long mDirtyFlags = -1;

    public ItemBsupplierGoodsBinding(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine listed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    private ItemBsupplierGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.pShadowLayout = (LinearLayout) bindings[1];
        this.ivLayout = (FrameLayout) bindings[2];
        this.iv = (ImageView) bindings[3];
        this.ivBuy = (ImageView) bindings[4];
        this.tagsLayout = (FlowTagLayout) bindings[5];
        this.tCurrency = (TextView) bindings[6];
        this.tprice = (TextView) bindings[7];
        this.oPrice = (TextView) bindings[8];
        this.trmb = (TextView) bindings[9];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemBsupplierGoodsBinding bind(View view) {
        return new ItemBsupplierGoodsBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemBsupplierGoodsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates item_activity_goods_list2; views from any other layout reach this class
        // only through bind or the public constructor.
        return bind(inflater.inflate(R.layout.item_activity_goods_list2, parent, attachToParent));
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
        // No variable ids exist for this layout, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing to bind: the pass only resets the flags, so hasPendingBindings turns false
            // after one execution.
            mDirtyFlags = 0;
        }
    }
}
