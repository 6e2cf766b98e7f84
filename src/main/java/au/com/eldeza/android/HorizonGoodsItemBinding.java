/*
 * Binds a goods row with two clickable views, the row container and actionText. Each has its own
 * ClickListener id, and both lead into onClick, which forwards the clicked view with the current
 * goods and count to the OnItemClickListener. The goods, count and handler setters only store the
 * value, set dirty bit 1, 2 or 4 and request a rebind. executeBindings touches views only when bit
 * 8 is set, and then it installs the two click listeners. No goods field is copied into any view
 * here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.GoodsEntity;
import au.com.eldeza.android.widget.FlowHorizonLinearLayout;

public class HorizonGoodsItemBinding extends HorizonGoodsItemBindingBase implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener onClickListener1;
    private final View.OnClickListener onClickListener2;

    static {
        sViewsWithIds = new SparseIntArray();
        // These eight ids fill slots 2 to 9 of the ten-slot bindings array. Slots 0 and 1 are not
        // in this table; the constructor casts slot 0 to the container.
        sViewsWithIds.put(R.id.imgSelectGoods, 2);
        sViewsWithIds.put(R.id.ivLayout, 3);
        sViewsWithIds.put(R.id.ivStore, 4);
        sViewsWithIds.put(R.id.shopLayout, 5);
        sViewsWithIds.put(R.id.tName, 6);
        sViewsWithIds.put(R.id.flexLayout, 7);
        sViewsWithIds.put(R.id.trmb, 8);
        sViewsWithIds.put(R.id.price, 9);
    }

    private final LinearLayout container;

    public HorizonGoodsItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HorizonGoodsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FlowHorizonLinearLayout) bindings[7]
                , (ImageView) bindings[2]
                , (FrameLayout) bindings[3]
                , (ImageView) bindings[4]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[8]
        );
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        this.actionText.setTag(null);
        setRootTag(root);
        onClickListener1 = new ClickListener(this, 1);
        // Ids 1 and 2 select the case in onClick. Both cases do the same thing, so only the
        // clicked view passed along tells the container and actionText apart.
        onClickListener2 = new ClickListener(this, 2);
        // Sets bit 8 so that the first executeBindings installs both listeners.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 replaces any pending bits; only bit 8 has view work in this binding, so
            // nothing is lost.
            mDirtyFlags = 8;
        }
        requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Returns false for ids other than 22, 20 and 5; a value of the wrong type fails the cast
        // with a ClassCastException.
        if (22 == variableId) {
            setGoods((GoodsEntity) variable);
        }
        else if (20 == variableId) {
            setCount((Integer) variable);
        }
        else if (5 == variableId) {
            setClickHandler((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setGoods(GoodsEntity Goods) {
        this.goods = Goods;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setClickHandler(OnItemClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot is taken and reset under the lock shared with the setters. Example:
            // after setGoods alone the snapshot is 1, and 1 & 8 is 0, so no view is touched; the
            // new goods reaches the handler only when onClick reads the field.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(onClickListener1);

                this.actionText.setOnClickListener(onClickListener2);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Source ids other than 1 and 2 match no case and are ignored; in either case a null
        // handler drops the click.
        switch(sourceId) {
            case 1: {
                GoodsEntity goods = this.goods;
                Integer count = this.count;
                OnItemClickListener clickHandler = this.clickHandler;
                boolean hasHandler = false;
                hasHandler = (clickHandler != null);
                if (hasHandler) {
                    clickHandler.onItemClick(callbackArg_0, goods,count);
                }
                break;
            }
            case 2: {
                GoodsEntity goods = this.goods;
                Integer count = this.count;
                OnItemClickListener clickHandler = this.clickHandler;
                boolean hasHandler = false;
                hasHandler = (clickHandler != null);
                if (hasHandler) {
                    clickHandler.onItemClick(callbackArg_0, goods,count);
                }
                break;
            }
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
