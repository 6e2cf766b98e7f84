/*
 * Maps a root view plus the goodName, imgGoods and price views of one layout into public fields.
 * It keeps a ShopCarGoodsEntity set through setEntity, or through setVariable with id 22. The
 * entity is only stored and read back. No binding pass writes it to the views; each pass just
 * clears the dirty flags raised by invalidateAll.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.ShopCarGoodsEntity;

/**
 * Binds layout/layout_item_pre_order_goods_info, one goods line of a pre-order store group.
 */
public class LayoutItemPreOrderGoodsInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 follow the root at slot 0, so four slots are requested from mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.goodName, 1);
        sViewsWithIds.put(R.id.imgGoods, 2);
        sViewsWithIds.put(R.id.price, 3);
    }
    public final TextView goodName;
    public final ImageView imgGoods;
    public final TextView price;
    private ShopCarGoodsEntity mEntity;
    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1;

    public LayoutItemPreOrderGoodsInfoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LayoutItemPreOrderGoodsInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // If the layout holds a different view type under these ids, the casts throw
        // ClassCastException during construction.
        this.goodName = (TextView) bindings[1];
        this.imgGoods = (ImageView) bindings[2];
        this.price = (TextView) bindings[3];
        ((View) bindings[0]).setTag(null);
        // Records this binding on the root after its tag is cleared, so it can be fetched from the
        // view.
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
        // Any other id returns false, so the caller knows this layout has no such variable.
        if (22 == variableId) {
            setEntity((ShopCarGoodsEntity) variable);
            return true;
        }
        return false;
    }

    public ShopCarGoodsEntity getEntity() {
        // Returns whatever setEntity last stored, or null if nothing has been set.
        return mEntity;
    }

    public void setEntity(ShopCarGoodsEntity entity) {
        // Stores the entity without raising a dirty bit or requesting a rebind.
        this.mEntity = entity;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags ends the pass, and hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
}
