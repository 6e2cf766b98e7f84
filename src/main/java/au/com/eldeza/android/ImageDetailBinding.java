/*
 * Binds a goods-detail item whose root forwards clicks to an item listener, passing the bound
 * goods info and position. The three setters store a value, set dirty bit 1, 2 or 4 and request a
 * rebind. executeBindings acts only on bit 8 from invalidateAll, which attaches the root click
 * listener. onClick reads the stored values again at click time, so setter changes take effect
 * without any view update.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.SimpleGoodInfoEntity;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

public class ImageDetailBinding extends GoodsContentItemBinding implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps three view ids to slots 1–3; slot 0 is the root, which gives the 4 slots passed to
     * mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;
    private final LinearLayout mRoot;
    private final View.OnClickListener clickCallback;

    static {
        sViewsWithIds.put(R.id.tInfo, 1);
        sViewsWithIds.put(R.id.iInfoHide, 2);
        sViewsWithIds.put(R.id.iInfo, 3);
    }

    public ImageDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 22, 20 and 5 are the ids for goods info, position and listener; unknown ids return
        // false, and a value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            setGoodsInfo((SimpleGoodInfoEntity) variable);
        } else if (20 == variableId) {
            setPosition((Integer) variable);
        } else if (5 == variableId) {
            setListener((OnItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ImageDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed local fields, so there are no nested observables and onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (SubsamplingScaleImageView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[1]
        );
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        setRootTag(root);
        // Called with id 1, the only click source here; invalidateAll then sets bit 8 so the first
        // pass attaches it.
        clickCallback = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public void setGoodsInfo(SimpleGoodInfoEntity GoodsInfo) {
        goodsInfo = GoodsInfo;
        synchronized (this) {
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
        // Bits 1, 2 and 4 are cleared here without effect; only a full invalidation attaches the
        // listener.
        if ((dirtyFlags & 8) != 0) {
            mRoot.setOnClickListener(clickCallback);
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
         {

            // variableType is ignored because only one click id exists. With no listener the click
            // is dropped, and a null goods info or position is passed on as it is.
            SimpleGoodInfoEntity GoodsInfo = goodsInfo;
            Integer Position = position;
            OnItemClickListener Listener = listener;

            boolean PresenterInputListenerListNull = Listener != null;
            if (PresenterInputListenerListNull) {
                Listener.onItemClick(view, GoodsInfo, Position);
            }
        }
    }
}
