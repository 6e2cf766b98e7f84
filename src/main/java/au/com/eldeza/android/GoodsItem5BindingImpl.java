/*
 * Fills one order-card goods row from the bound variables. The constructor maps the layout's views
 * into a five-slot array and passes four of them up. Then invalidateAll schedules the first pass.
 * setGoods marks the binding dirty and requests a rebind. The other setters only store their
 * value, because executeBindings installs a click listener that reads presenter, order and
 * position when a click happens. Every pass rewrites the name and both listeners, whatever bits
 * are set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OrderEntity;
import au.com.eldeza.android.entity.ShopCarGoodsEntity;

/**
 * Binds one goods row of an order card: image, name, price and the divider above it.
 */
public class GoodsItem5BindingImpl extends GoodsItem5Binding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 1 to 4 of the bindings array. Slot 0 gets no entry here.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgGoods, 1);
        sViewsWithIds.put(R.id.goodName, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.vline, 4);
    }
    /**
     * Starts at -1, all bits set, so the binding counts as pending until the constructor's
     * invalidateAll narrows it to bit 1.
     */
    private long mDirtyFlags = -1;

    public GoodsItem5BindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 is the size of the bindings array, slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private GoodsItem5BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (View) bindings[4]);
        ((View) bindings[0]).setTag(null);
        // Runs last in the constructor, so the first pass sees all four views and any variables
        // set before the frame.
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

    /**
     * Ids 22, 20 and 5 route to setGoods, setPosition and setPresenter. Any other id returns
     * false. A value of the wrong type throws ClassCastException. No id reaches setOrder, so an
     * order can only be set by calling setOrder directly.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (22 == variableId) {
            setGoods((ShopCarGoodsEntity) variable);
            return true;
        }
        if (20 == variableId) {
            setPosition((Integer) variable);
            return true;
        }
        if (5 == variableId) {
            setPresenter((OnItemClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setGoods(ShopCarGoodsEntity goods) {
        // The field is written before the flag and the rebind request, so the pass that follows
        // reads the new goods.
        this.mGoods = goods;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setOrder(OrderEntity order) {
        // There is no rebind here. The listener reads mOrder at click time, so a new order takes
        // effect on the next click without a redraw. The same holds for position and presenter.
        this.mOrder = order;
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
    }

    @Override
    public void setPresenter(OnItemClickListener presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before binding, so a setGoods that runs during this pass sets bit 1 again
            // and gets a pass of its own.
            mDirtyFlags = 0;
        }
        // A null goods leaves whatever name was shown before.
        if (mGoods != null) {
            goodName.setText(mGoods.getName());
        }
        // A new listener is made on every pass. With no presenter it does nothing; otherwise it
        // reports the clicked view with the order and position current at click time.
        View.OnClickListener click = v -> {
            if (mPresenter != null) mPresenter.onItemClick(v, mOrder, mPosition);
        };
        imgGoods.setOnClickListener(click);
        getRoot().setOnClickListener(click);
    }
}
