/*
 * Binds an upgrade row to an UpgradeEntity. executeBindings shows its amount, description and
 * creation time, switches the button text by whether the entry has a use time, and wires taps on
 * tvUpgrade only. The numeric fields arrive as strings and go through parseLong, so bad values
 * become 0 instead of throwing. The setters flag dirty bits for item, presenter and position, and
 * onClick hands all three plus the tapped view to the presenter.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import au.com.eldeza.android.entity.UpgradeEntity;

/**
 * Binds layout/item_distribute_upgrade.
 */
public class ItemDistributeUpgradeBinding extends ViewDataBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // This array stays empty, so mapBindings fills its five slots (root plus four text views)
        // from binding tags in the layout.
        sViewsWithIds = new SparseIntArray();
    }
    protected Object mItem;
    protected OnItemClickListener mPresenter;
    protected Integer mPosition;
    public final TextView amountText;
    public final TextView descriptionText;
    public final TextView timeText;
    public final TextView tvUpgrade;
    private final LinearLayout mboundView0;
    private final View.OnClickListener mCallback1;
    private long mDirtyFlags = -1;

    public ItemDistributeUpgradeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemDistributeUpgradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root is only mapped and untagged; it gets no click listener here.
        this.mboundView0.setTag(null);
        this.amountText = (TextView) bindings[1];
        this.amountText.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.tvUpgrade = (TextView) bindings[4];
        this.tvUpgrade.setTag(null);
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
            mDirtyFlags = 0;
        }
        // The mask 0x9 covers the item bit and the full-rebind bit. setPresenter (0x2) or
        // setPosition (0x4) alone skip the text refresh.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null or foreign item leaves upgrade null. That gives null texts, no time and the
            // exchange label.
            UpgradeEntity upgrade = mItem instanceof UpgradeEntity ? (UpgradeEntity) mItem : null;
            TextViewBindingAdapter.setText(amountText, upgrade != null ? upgrade.getAmount() : null);
            TextViewBindingAdapter.setText(descriptionText, upgrade != null ? upgrade.getDescription() : null);
            // A missing entity or an unparsable create_time gives 0, which the next line turns
            // into no time text.
            long created = upgrade != null ? parseLong(upgrade.getCreate_time()) : 0L;
            // Only positive values are formatted, after scaling by 1000; for example 5 becomes
            // 5000. Zero and negative values show nothing.
            TextViewBindingAdapter.setText(timeText, created > 0 ? DateUtils.INSTANCE.formatDateTime(created * 1000) : null);
            // a used voucher (use_time > 0) is not redeemed again
            tvUpgrade.setText(upgrade != null && parseLong(upgrade.getUse_time()) > 0 ? R.string.upgrade_used : R.string.exchange);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // tvUpgrade is the only click target, so the presenter sees that view in every
            // callback.
            tvUpgrade.setOnClickListener(mCallback1);
        }
    }

    /** A number the server sends as text; 0 when empty or not a number, as UpgradeFragment reads it. */
    private static long parseLong(String value) {
        try {
            // The value is trimmed first, so " 12 " gives 12. A value beyond the range of long
            // makes Long.parseLong throw NumberFormatException, which is caught and returned as 0.
            return value != null ? Long.parseLong(value.trim()) : 0L;
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        if (mPresenter != null) {
            // A null position is unboxed to 0 before it reaches the presenter.
            mPresenter.onItemClick(view, mItem, safeUnbox(mPosition));
        }
    }
}
