/*
 * Binds a merchant row whose only bound behaviour is a click on the row container. ClickListener
 * id 1 calls onClick, which passes the clicked view, the current merchant and the count to the
 * OnItemClickListener if one is set. The setters store the merchant, count or handler, set bit 1,
 * 2 or 4 in mDirtyFlags and request a rebind. executeBindings acts only on bit 8, the full-refresh
 * bit, and installs the listener when it is set.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.MerchantEntity;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.RectImageView;

import com.makeramen.roundedimageview.RoundedImageView;

public class MerchantItemBinding extends ItemHLikeBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private final View.OnClickListener onClickListener;

    static {
        sViewsWithIds = new SparseIntArray();
        // These ids fill slots 1 to 6 of the seven-slot bindings array; the constructor casts slot
        // 0 to the container and casts slots 5 and 6 to FlowTagLayouts.
        sViewsWithIds.put(R.id.imgLayout, 1);
        sViewsWithIds.put(R.id.ivImg, 2);
        sViewsWithIds.put(R.id.ivStore, 3);
        sViewsWithIds.put(R.id.tName, 4);
        sViewsWithIds.put(R.id.tagsLayout, 5);
        sViewsWithIds.put(R.id.prosLayout, 6);
    }

    private final LinearLayout container;

    public MerchantItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MerchantItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[1]
                , (RoundedImageView) bindings[2]
                , (RectImageView) bindings[3]
                , (FlowTagLayout) bindings[6]
                , (TextView) bindings[4]
                , (FlowTagLayout) bindings[5]
        );
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        onClickListener = new ClickListener(this, 1);
        // Bit 8 is needed for the first executeBindings to attach the click listener.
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
            // Overwrites any other bits with 8; none of those bits drives a view update in this
            // binding.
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
        // Ids 22, 20 and 5 map to merchant, count and handler; any other id returns false, and a
        // value of the wrong type throws a ClassCastException.
        if (22 == variableId) {
            setMerchant((MerchantEntity) variable);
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

    public void setMerchant(MerchantEntity Merchant) {
        this.merchant = Merchant;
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
            // The flags are taken and cleared under the same lock as the setters, so a bit set
            // after this line waits for the next pass. For example, setMerchant followed by
            // setClickHandler gives a snapshot of 5, which has no bit 8 and changes nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 8) != 0) {
            this.container.setOnClickListener(onClickListener);
        }
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // The fields are read at click time, so the handler gets the latest values even though no
        // rebind has run for them; sourceId is ignored.
        MerchantEntity merchant = this.merchant;
        OnItemClickListener clickHandler = this.clickHandler;
        Integer count = this.count;

        boolean clickHandlerJavaLangObjectNull = false;

        clickHandlerJavaLangObjectNull = (clickHandler != null);
        if (clickHandlerJavaLangObjectNull) {
            clickHandler.onItemClick(callbackArg_0, merchant, count);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
