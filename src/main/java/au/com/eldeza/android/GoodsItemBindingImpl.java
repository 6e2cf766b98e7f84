/*
 * Binds a goods row: it maps the row's views, shows the goods title in titleView and sends taps on
 * the row and on actionImage to an OnItemClickListener. Each setter stores its variable, sets its
 * bit in mDirtyFlags and asks for a rebind. executeBindings then reads and clears those bits under
 * the object's lock and updates only the views whose bits are set. The click listeners are
 * attached once, on the full invalidation from the constructor. They read goods, count and
 * clickHandler at tap time, so later changes reach the handler without reattaching.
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
import au.com.eldeza.android.widget.FlowTagLayout;

public class GoodsItemBindingImpl extends GoodsItemBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener onClickListener1;
    private final View.OnClickListener onClickListener2;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding take array slots 3 to 11. Slots 0 to 2 hold the root, the
        // title and actionImage, which mapBindings finds by their binding tags.
        sViewsWithIds.put(R.id.pShadowLayout, 3);
        sViewsWithIds.put(R.id.contentLayout, 4);
        sViewsWithIds.put(R.id.ivLayout, 5);
        sViewsWithIds.put(R.id.iv, 6);
        sViewsWithIds.put(R.id.trmb, 7);
        sViewsWithIds.put(R.id.tCurrency, 8);
        sViewsWithIds.put(R.id.tprice, 9);
        sViewsWithIds.put(R.id.oPrice, 10);
        sViewsWithIds.put(R.id.tagsLayout, 11);
    }

    private final TextView titleView;

    public GoodsItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));

    }
    private GoodsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[10]
                , (FrameLayout) bindings[3]
                , (LinearLayout) bindings[0]
                , (TextView) bindings[8]
                , (FlowTagLayout) bindings[11]
                , (TextView) bindings[9]
                , (TextView) bindings[7]
        );
        this.actionImage.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Source id 1 marks taps on rootLayout and 2 marks taps on actionImage; onClick switches
        // on it.
        onClickListener1 = new ClickListener(this, 1);
        onClickListener2 = new ClickListener(this, 2);
        // This runs after the field initializer has set every bit, and narrows the flags to 8, the
        // full-rebind bit, so the first executeBindings sets both listeners and the title.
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
        // The ids match those the setters pass to notifyPropertyChanged. A variable of the wrong
        // type throws ClassCastException, and an unknown id returns false.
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
            // Bits: 1 goods, 2 count, 4 clickHandler, 8 full invalidation.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setCount(Integer Count) {
        this.count = Count;
        synchronized (this) {
            // executeBindings never reads bit 2 or 4; count and clickHandler matter only when
            // onClick reads them.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a setter that runs during binding
            // sets its bit again and schedules another pass, so its change is not lost.
            mDirtyFlags = 0;
        }
        String goodsLineTitle = null;
        GoodsEntity goods = this.goods;

        // Mask 9 is goods (1) or full invalidation (8). After setGoods alone the flags are 1: 1 &
        // 9 sets the title, while 1 & 8 is zero, so the listeners are not reattached. With goods
        // null the title is set to null.
        if ((dirtyFlags & 9) != 0) {

                if (goods != null) {
                    goodsLineTitle = goods.getTitle();
                }
        }
        if ((dirtyFlags & 8) != 0) {
            this.actionImage.setOnClickListener(onClickListener2);

                this.rootLayout.setOnClickListener(onClickListener1);
        }
        if ((dirtyFlags & 9) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, goodsLineTitle);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                GoodsEntity goods = this.goods;
                Integer count = this.count;
                OnItemClickListener clickHandler = this.clickHandler;
                boolean hasHandler = false;
                // With no handler the tap is ignored. Both cases pass the same goods and count, so
                // a handler tells the row from actionImage only by the view argument.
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
