/*
 * Binds a shop-cart goods row. mapBindings gives twenty slots: 1 to 14 become the base class's
 * public views, and 15 to 19 feed the private title and num texts and the click targets. On a full
 * rebind executeBindings attaches one shared listener to the root, the select-goods layout and the
 * reduce, increase and delete views. When the item changes it shows the title and count of a
 * ShopCarGoodsEntity. onClick reports the tapped view with the item and position, so the presenter
 * tells actions apart by view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/item_goodsshop.
 */
public class ItemGoodsshopBindingImpl extends ItemGoodsshopBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.countLayout, 1);
        sViewsWithIds.put(R.id.imgGoods, 2);
        sViewsWithIds.put(R.id.imgSelectGoods, 3);
        sViewsWithIds.put(R.id.imgSelectGoodsLayout, 4);
        sViewsWithIds.put(R.id.imgSelectTag, 5);
        sViewsWithIds.put(R.id.imgSelectTagLayout, 6);
        sViewsWithIds.put(R.id.imgStore, 7);
        sViewsWithIds.put(R.id.imgTop, 8);
        sViewsWithIds.put(R.id.p, 9);
        sViewsWithIds.put(R.id.statusInfo, 10);
        sViewsWithIds.put(R.id.storeLayout, 11);
        sViewsWithIds.put(R.id.storeName, 12);
        sViewsWithIds.put(R.id.vB, 13);
        sViewsWithIds.put(R.id.vGdline, 14);
        sViewsWithIds.put(R.id.title, 15);
        sViewsWithIds.put(R.id.num, 16);
        sViewsWithIds.put(R.id.ivReduce, 17);
        sViewsWithIds.put(R.id.ivIncrease, 18);
        // The root at 0 plus these nineteen ids make the 20 slots requested below. Slot 4 is both
        // a public field and a click target.
        sViewsWithIds.put(R.id.ibDelete, 19);
    }
    private final LinearLayout mboundView0;
    private final TextView title;
    private final TextView num;
    /**
     * These views share mCallback1 besides the root: slot 4 (imgSelectGoodsLayout) and slots 17 to
     * 19 (ivReduce, ivIncrease, ibDelete).
     */
    private final View[] itemClicks;
    private final View.OnClickListener mCallback1;
    /**
     * Bits 0x1, 0x2 and 0x4 mark item, presenter and position, and 0x8 marks a full rebind.
     * Starting at -1 keeps hasPendingBindings true until the first pass.
     */
    private long mDirtyFlags = -1;

    public ItemGoodsshopBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    private ItemGoodsshopBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ImageView) bindings[3]
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title = (TextView) bindings[15];
        this.num = (TextView) bindings[16];
        // Keeping these in an array lets executeBindings wire them in one loop. Adding a click
        // target means mapping its id above and listing its slot here.
        this.itemClicks = new View[]{(View) bindings[4], (View) bindings[17], (View) bindings[18], (View) bindings[19]};
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false. A presenter or position of the wrong type throws
        // ClassCastException at the cast.
        if (22 == variableId) {
            setItem(variable);
        } else if (5 == variableId) {
            setPresenter((OnItemClickListener) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setItem(Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are cleared under the lock, so setters running during the pass flag a
            // fresh rebind instead of being lost.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
            for (View v : itemClicks) v.setOnClickListener(mCallback1);
        }
        // Runs on setItem or on a full rebind; for example, setItem alone gives 0x1 & 0x9 = 0x1. A
        // null item, or one of another type, leaves title and num as they were.
        if ((dirtyFlags & 0x9L) != 0 && mItem instanceof au.com.eldeza.android.entity.ShopCarGoodsEntity) {
            au.com.eldeza.android.entity.ShopCarGoodsEntity goods = (au.com.eldeza.android.entity.ShopCarGoodsEntity) mItem;
            title.setText(goods.getTitle());
            num.setText(goods.getNum());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // Every target shares this path. The presenter gets the tapped view, the item and the
            // position, with null unboxed to 0; with no presenter there is no call.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
