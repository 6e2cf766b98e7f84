/*
 * Binds a store list row to a MerchantEntity, its position and an OnItemClickListener. Setters
 * store the value, set a dirty bit and request a rebind; executeBindings copies the merchant's
 * slogan, name and thumbnail into their views when the merchant or invalidate bit is set, and
 * attaches the root click listener only on the invalidate pass. Clicks read merchant, position and
 * handler at click time and pass them to the handler.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.MerchantEntity;

public class ItemStoreCategory2BindingImpl extends ItemStoreCategory2Binding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 4 to 13 of the fourteen-slot bindings array; slots 0 to 3 are the
        // root and the three views whose tags the constructor clears.
        sViewsWithIds.put(R.id.playout, 4);
        sViewsWithIds.put(R.id.imgLayout, 5);
        sViewsWithIds.put(R.id.ivImg, 6);
        sViewsWithIds.put(R.id.tvPro, 7);
        sViewsWithIds.put(R.id.openLayout, 8);
        sViewsWithIds.put(R.id.imgBg, 9);
        sViewsWithIds.put(R.id.openTime, 10);
        sViewsWithIds.put(R.id.typeLayout, 11);
        sViewsWithIds.put(R.id.tvTime, 12);
        sViewsWithIds.put(R.id.tvDistance, 13);
    }

    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;
    private final TextView nameView;
    private final View.OnClickListener mCallback5;

    public ItemStoreCategory2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 22 selects the merchant, 20 the position and 5 the handler; a value of the wrong type
        // throws on the cast, and unknown ids return false.
        if (22 == variableId) {
            setMerchant((MerchantEntity) variable);
            return true;
        }
        if (20 == variableId) {
            setPosition((Integer) variable);
            return true;
        }
        if (5 == variableId) {
            setHandler((OnItemClickListener) variable);
            return true;
        }
        return false;
    }

    public void setPosition(Integer integer) {
        mPosition = integer;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces rather than ORs the flags; 0x8 alone is enough because it is inside the 0x9
            // mask and also triggers the click listener.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    private ItemStoreCategory2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            , (android.widget.FrameLayout) bindings[5]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[6]
            , (au.com.eldeza.android.widget.RectImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (au.com.eldeza.android.widget.FlowHorizonLinearLayout) bindings[11]
            );
        // Tags on the bound views and the root are reset to null, after which setRootTag tags the
        // root for this binding.
        this.sloganView.setTag(null);
        this.thumbView.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        // handler bindings
        mCallback5 = new ClickListener(this, 1);
        invalidateAll();
    }

    public void setMerchant(MerchantEntity Merchant) {
        mMerchant = Merchant;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    public void setHandler(OnItemClickListener Handler) {
        mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Snapshot and clear the flags under the lock so changes made during this pass set
            // bits for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // Locals start as null, so a null merchant writes null texts and passes null to the image
        // helper.
        java.lang.String merchantSlogan = null;
        java.lang.String merchantName = null;
        java.lang.String merchantThumb = null;
        au.com.eldeza.android.entity.MerchantEntity merchant = mMerchant;

        // 0x9 is the merchant bit 0x1 or the invalidate bit 0x8; after setMerchant alone the flags
        // are 0x1, so views refresh but the click listener is not set again.
        if ((dirtyFlags & 0x9L) != 0) {
            if (merchant != null) {
                // read merchant.slogan
                merchantSlogan = merchant.getSlogan();
                // read merchant.name
                merchantName = merchant.getName();
                // read merchant.thumb
                merchantThumb = merchant.getThumb();
            }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.rootLayout.setOnClickListener(mCallback5);
        }
        // Same mask as the read above, so the views get exactly the values just read.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sloganView, merchantSlogan);
            ImageViewsKt.setImageOrPlaceholder(this.thumbView, merchantThumb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, merchantName);
        }
    }

    @Override
    public final void onClick(int action, View callbackArg0) {
        MerchantEntity merchant = mMerchant;
        Integer position = mPosition;
        OnItemClickListener handler = mHandler;
        // With no handler the click is dropped.
        if (handler != null) {
            handler.onItemClick(callbackArg0, merchant, position);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /* flag mapping
        flag 0 (0x1L): merchant
        flag 1 (0x2L): position
        flag 2 (0x4L): handler
        flag 3 (0x8L): null
    flag mapping end*/
}
