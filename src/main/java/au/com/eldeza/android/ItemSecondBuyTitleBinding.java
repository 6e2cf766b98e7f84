/*
 * Binds one time-slot row of the time-limited sale. It exposes a background layout and two text
 * views, and passes a click on the root to the presenter. Unlike the other row bindings here,
 * setVariable only stores the item, presenter and position, without marking anything dirty or
 * requesting a rebind. The single dirty bit 0x1 means a full rebind, which attaches the click
 * listener. bind and inflate create the binding from an existing view or from a layout inflater.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/item_second_buy_title, one time slot of the time-limited sale.
 */
public class ItemSecondBuyTitleBinding extends ViewDataBinding implements ClickHandler.ClickCallback {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three ids take slots 1 to 3 and the root takes slot 0, so mapBindings is given a size of
        // 4 and no included layouts.
        sViewsWithIds.put(R.id.bgLayout, 1);
        sViewsWithIds.put(R.id.tName, 2);
        sViewsWithIds.put(R.id.tTime, 3);
    }
    public final LinearLayout bgLayout;
    public final TextView tName;
    public final TextView tTime;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    private final View mboundView0;
    private final View.OnClickListener mCallback1;
    /**
     * 0x1 is the only bit used. -1 stands until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemSecondBuyTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ItemSecondBuyTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.bgLayout = (LinearLayout) bindings[1];
        this.tName = (TextView) bindings[2];
        this.tTime = (TextView) bindings[3];
        // The root is kept as a plain View because only a click listener is set on it.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    public static ItemSecondBuyTitleBinding bind(View view) {
        // Uses the default component from DataBindingUtil, which is null unless one has been set.
        return new ItemSecondBuyTitleBinding(DataBindingUtil.getDefaultComponent(), view);
    }

    public static ItemSecondBuyTitleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates item_second_buy_title with the given parent and attach flag, then binds the
        // view that inflate returns.
        return bind(inflater.inflate(R.layout.item_second_buy_title, parent, attachToParent));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the whole flag set here, so invalidating just sets it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returning inside the lock reads the flags consistently with the swap in
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the session (item), the adapter's presenter and the row's position
        if (22 == variableId) {
            // No dirty bit or rebind is needed, because executeBindings never reads these values
            // and onClick reads them when a click arrives.
            mItem = variable;
        } else if (5 == variableId) {
            mPresenter = (OnItemClickListener) variable;
        } else if (20 == variableId) {
            mPosition = (Integer) variable;
        } else {
            return false;
        }
        return true;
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
            mDirtyFlags = 0;
        }
        // True only after construction or invalidateAll, since no setter sets bit 0x1.
        if ((dirtyFlags & 0x1L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // safeUnbox turns a null position into 0. With no presenter, the click is dropped.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
