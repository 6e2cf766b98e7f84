/*
 * Binds a business-goods list item with three clickable layouts that all report clicks to one item
 * listener, passing the bound goods entity and position. The setters store a value, set dirty bit
 * 1, 2 or 4 and request a rebind. executeBindings acts only on bit 8, which invalidateAll sets, to
 * attach the three click listeners. onClick reads goods, position and listener at click time, so
 * later setter calls take effect without a rebind.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.GoodsEntity;

import com.makeramen.roundedimageview.RoundedImageView;

public class ItemBusinessGoodsBindingImpl extends ItemBusinessGoodsBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eighteen view ids map to slots 4–21; slots 0–3 are the root and the three click layouts, for
     * 22 slots in all.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final View.OnClickListener callback2Listener;
    private final View.OnClickListener callback3Listener;
    private final View.OnClickListener callback1Listener;

    static {
        sViewsWithIds.put(R.id.tinfo, 4);
        sViewsWithIds.put(R.id.tdes, 5);
        sViewsWithIds.put(R.id.op, 6);
        sViewsWithIds.put(R.id.tCategory, 7);
        sViewsWithIds.put(R.id.ivGoods, 8);
        sViewsWithIds.put(R.id.ivPlus, 20);
        sViewsWithIds.put(R.id.ivSub, 18);
        sViewsWithIds.put(R.id.oPrice, 16);
        sViewsWithIds.put(R.id.pLayout, 17);
        sViewsWithIds.put(R.id.priceLayout, 13);
        sViewsWithIds.put(R.id.tCurrency, 14);
        sViewsWithIds.put(R.id.tTags, 12);
        sViewsWithIds.put(R.id.tprice, 15);
        sViewsWithIds.put(R.id.tvType, 9);
        sViewsWithIds.put(R.id.usCount, 19);
        sViewsWithIds.put(R.id.usCount2, 21);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.desc, 11);
    }

    public ItemBusinessGoodsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills the 22 slots before the private constructor casts them to their view
        // types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 22, 20 and 5 select goods, position and listener; any other id returns false. A
        // value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            setGoods((GoodsEntity) variable);
        }
        else if (20 == variableId) {
            setPosition((Integer) variable);
        }
        else if (5 == variableId) {
            setListener((OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    private ItemBusinessGoodsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so there are no nested observables and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[11]
                , (RelativeLayout) bindings[2]
                , (RoundedImageView) bindings[8]
                , (ImageView) bindings[20]
                , (ImageView) bindings[18]
                , (TextView) bindings[16]
                , (TextView) bindings[6]
                , (LinearLayout) bindings[17]
                , (RelativeLayout) bindings[3]
                , (LinearLayout) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[14]
                , (TextView) bindings[12]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[10]
                , (TextView) bindings[15]
                , (TextView) bindings[9]
                , (TextView) bindings[19]
                , (TextView) bindings[21]
        );
        // Clears the binding tags of the root and the three click layouts once they are mapped.
        firstClickLayout.setTag(null);
        secondClickLayout.setTag(null);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);

        thirdClickLayout.setTag(null);

        setRootTag(root);
        callback2Listener = new ClickListener(this, 2);
        callback3Listener = new ClickListener(this, 3);
        callback1Listener = new ClickListener(this, 1);
        // Called last so the listeners exist; it sets bit 8, so the first executeBindings attaches
        // them.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setGoods(GoodsEntity Goods) {
        goods = Goods;
        synchronized (this) {
            // Bits 1, 2 and 4 only mark pending work; executeBindings clears them without touching
            // any view.
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setListener(OnItemClickListener Listener) {
        listener = Listener;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void setPosition(Integer Position) {
        position = Position;
        synchronized (this) {
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are final, so attaching them once per full invalidation is enough.
        if ((dirtyFlags & 8) != 0) {
            firstClickLayout.setOnClickListener(callback1Listener);
            secondClickLayout.setOnClickListener(callback2Listener);
            thirdClickLayout.setOnClickListener(callback3Listener);
        }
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
            // Assigns 8 rather than OR, dropping earlier bits that executeBindings would ignore
            // anyway.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public final void onClick(int variableType, View view) {
        // Ids 1–3 come from the constructor's listeners and run the same forwarding; the clicked
        // view tells the listener which layout was hit. Unknown ids do nothing, and with no
        // listener the click is dropped.
        switch (variableType) {
            case 1: {

                GoodsEntity Goods = goods;
                Integer Position = position;
                OnItemClickListener Listener = listener;

                boolean PresenterInputListenerListNull = Listener != null;
                if (PresenterInputListenerListNull) {
                    Listener.onItemClick(view, Goods, Position);
                }
                break;
            }
            case 2: {

                GoodsEntity Goods = goods;
                Integer Position = position;
                OnItemClickListener Listener = listener;

                boolean PresenterInputListenerListNull = Listener != null;
                if (PresenterInputListenerListNull) {
                    Listener.onItemClick(view, Goods, Position);
                }
                break;
            }
            case 3: {

                GoodsEntity Goods = goods;
                Integer Position = position;
                OnItemClickListener Listener = listener;

                boolean PresenterInputListenerListNull = Listener != null;
                if (PresenterInputListenerListNull) {
                    Listener.onItemClick(view, Goods, Position);
                }
                break;
            }
        }
    }
}
