/*
 * Binds one payment-method row: the root LinearLayout takes taps for the presenter, and when the
 * item is a PayMethodEntity its name and description fill two text views. Setters store item,
 * presenter or position, raise bit 0x1, 0x2 or 0x4 and request a rebind; invalidateAll sets 0x8.
 * executeBindings clears the bits, attaches the listener on 0x8 and rewrites the texts on 0x1 or
 * 0x8. The check mark, divider, recommend tag and tag layout are exposed as fields but are not
 * written here.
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
 * Binds layout/item_pay_method.
 */
public class ItemPayMethodBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These four views sit at slots 1 to 4 by id. Slots 5 and 6 are the tagged text views, and
        // slot 0 is the root.
        sViewsWithIds.put(R.id.ivCheck, 1);
        sViewsWithIds.put(R.id.line, 2);
        sViewsWithIds.put(R.id.tRecommendTag, 3);
        sViewsWithIds.put(R.id.tagLayout, 4);
    }
    public final ImageView ivCheck;
    public final View line;
    public final TextView tRecommendTag;
    public final LinearLayout tagLayout;
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    private final LinearLayout mboundView0;
    private final TextView mboundView5;
    private final TextView mboundView6;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1;

    public ItemPayMethodBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root, four id views and two tagged text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ItemPayMethodBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivCheck = (ImageView) bindings[1];
        this.line = (View) bindings[2];
        this.tRecommendTag = (TextView) bindings[3];
        this.tagLayout = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The binding tags used by mapBindings are cleared once each view is captured.
        this.mboundView0.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all bits; 0x8 alone makes executeBindings do both the listener work and the
            // text work.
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
        // Unknown ids return false. Ids 5 and 20 cast and throw on a wrong type, while id 22 takes
        // any object.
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
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock so that a setter running during this pass leaves its bit for
            // the next one.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            mboundView0.setOnClickListener(mCallback1);
        }
        // the method's name and description
        if ((dirtyFlags & (0x1L | 0x8L)) != 0 && mItem instanceof au.com.eldeza.android.entity.PayMethodEntity) {
            au.com.eldeza.android.entity.PayMethodEntity method = (au.com.eldeza.android.entity.PayMethodEntity) mItem;
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView5, method.getName());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(mboundView6, method.getDescription());
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // safeUnbox maps a null position to 0; with no presenter, the tap is ignored.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
