/*
 * Connects one goods-group row to its data. The constructor finds the row's views once and exposes
 * them as public fields. The three setters store the item, presenter and position and raise bits
 * in mDirtyFlags. Each setter then asks for a rebind, and the rebind pass runs executeBindings.
 * That pass clears the flags under the lock, attaches the click listener to the row root and, when
 * the item is an XSimpleGoodEntity, copies its title into tTitle. A click goes through onClick to
 * the presenter, so the presenter and position are only read at click time.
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
 * Binds layout/item_business_goods_group.
 */
public class ItemBusinessGoodsGroupBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each view id its slot in the array mapBindings fills; the slots must match the casts
     * in the private constructor, e.g. ivAdd is slot 1.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivAdd, 1);
        sViewsWithIds.put(R.id.ivGoods, 2);
        sViewsWithIds.put(R.id.ivSub, 3);
        sViewsWithIds.put(R.id.oPrice, 4);
        sViewsWithIds.put(R.id.pLayout, 5);
        sViewsWithIds.put(R.id.pLayout2, 6);
        sViewsWithIds.put(R.id.tCurrency, 7);
        sViewsWithIds.put(R.id.tprice, 8);
        sViewsWithIds.put(R.id.tvCountMonthly, 9);
        sViewsWithIds.put(R.id.usCount, 10);
        sViewsWithIds.put(R.id.usCount2, 11);
    }
    public final ImageView ivAdd;
    public final ImageView ivGoods;
    public final ImageView ivSub;
    public final TextView oPrice;
    public final LinearLayout pLayout;
    public final View pLayout2;
    public final TextView tCurrency;
    public final TextView tprice;
    public final View tvCountMonthly;
    public final TextView usCount;
    public final TextView usCount2;
    public final TextView tTitle;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * Bits are 0x1 item, 0x2 presenter, 0x4 position and 0x8 full rebind; the starting value -1 is
     * replaced by 0x8 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemBusinessGoodsGroupBinding(DataBindingComponent bindingComponent, View root) {
        // 13 slots: slot 0 is the root, slots 1 to 11 come from sViewsWithIds and slot 12 is
        // tTitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ItemBusinessGoodsGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivAdd = (ImageView) bindings[1];
        this.ivGoods = (ImageView) bindings[2];
        this.ivSub = (ImageView) bindings[3];
        this.oPrice = (TextView) bindings[4];
        this.pLayout = (LinearLayout) bindings[5];
        this.pLayout2 = (View) bindings[6];
        this.tCurrency = (TextView) bindings[7];
        this.tprice = (TextView) bindings[8];
        this.tvCountMonthly = (View) bindings[9];
        this.usCount = (TextView) bindings[10];
        this.usCount2 = (TextView) bindings[11];
        this.tTitle = (TextView) bindings[12];
        this.tTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed, because 0x8 alone is inside both masks executeBindings
            // tests, so every branch runs.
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
        // An unknown id returns false so the caller knows nothing was stored; a presenter or
        // position of the wrong type throws ClassCastException at the cast.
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

    public void setItem(Object item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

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
            // The flags are copied and reset under the lock, so a setter that runs while views are
            // updated raises a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full rebind sets the listener; later setItem calls (0x1) skip this, since the
        // listener reads the current fields when clicked.
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
        // Mask 0x9 matches an item change or a full rebind: after setItem, 0x1 & 0x9 = 0x1
        // refreshes the title, while a presenter change alone gives 0x2 & 0x9 = 0. A null item, or
        // one of another type, leaves the title as it was.
        if ((dirtyFlags & 0x9L) != 0 && mItem instanceof au.com.eldeza.android.entity.XSimpleGoodEntity) {
            tTitle.setText(((au.com.eldeza.android.entity.XSimpleGoodEntity) mItem).getTitle());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // With no presenter the click is dropped; a null position reaches the presenter as 0
        // through safeUnbox.
        if (mPresenter != null) {
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
