/*
 * View binding for an item layout that shows a ShopCarGoodsEntity's title, sku title, image and
 * count. setGoods stores the entity, sets bit 0x1 and requests a rebind. executeBindings takes and
 * clears the bits under the lock. When bit 0x1 or the rebind-all bit 0x8 is set, it reads the four
 * values once and writes them to the views. No click listener is set here.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.ShopCarGoodsEntity;
import au.com.eldeza.android.widget.RectImageView;

public class ShopCartItemBinding extends PreOrderGoodBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.view gets slot 5, which the super constructor receives as its fourth view, a
        // TextView.
        sViewsWithIds.put(R.id.view, 5);
    }
    // views
    private final RelativeLayout mRootLayout;

    public ShopCartItemBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the root RelativeLayout, 1 to 4 are the bound views whose tags are
        // cleared below, and 5 comes from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ShopCartItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            , (RectImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        this.skuTitleView.setTag(null);
        this.titleView.setTag(null);
        this.goodsImageView.setTag(null);
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.numView.setTag(null);
        setRootTag(root);
        // Only the rebind-all bit is set at first, which is enough for the first pass because
        // executeBindings tests 0x9.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids 22, 20 and 5 return true, since variableSet stays true after each call; other ids
        // return false.
        if (22 == variableId) {
            setGoods((ShopCarGoodsEntity) variable);
        }
        else if (20 == variableId) {
            setIndex((Integer) variable);
        }
        else if (5 == variableId) {
            setListener((au.com.eldeza.android.OnItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

public    void setGoods(ShopCarGoodsEntity Goods) {
        this.mGoods = Goods;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIndex(Integer Index) {
    }
    public void setListener(au.com.eldeza.android.OnItemClickListener Listener) {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps bits set by a concurrent setGoods for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String goodsSkuTitle = null;
        ShopCarGoodsEntity goods = mGoods;
        java.lang.String goodsTitle = null;
        java.lang.String goodsImage = null;
        java.lang.String goodsNum = null;
        java.lang.String numText = null;
        boolean imageIsNull = false;
        java.lang.String goodsImageOrDefault = null;

        if ((dirtyFlags & 0x9L) != 0) {



                // A null entity leaves all four strings null.
                if (goods != null) {
                    // read goods.num
                    goodsNum = goods.getNum();
                    // read goods.title
                    goodsTitle = goods.getTitle();
                    // read goods.image
                    goodsImage = goods.getImage();
                    // read goods.sku_title
                    goodsSkuTitle = goods.getSku_title();
                }
                // read the num label followed by goods.num
                numText = numView.getResources().getString(R.string.cart_num_label) + goodsNum;
                // read goods.image==null
                imageIsNull = (goodsImage) == (null);
            // Bits 0x20 and 0x10 record which image branch was taken, on the local copy of the
            // flags only.
            if((dirtyFlags & 0x9L) != 0) {
                // A null image is replaced by the empty_str resource string, so loadImage gets
                // that string instead of null.
                if(imageIsNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read goods.image, or the default image when it is null
                goodsImageOrDefault = (imageIsNull) ? goodsImageView.getResources().getString(R.string.empty_str) : goodsImage;
        }
        // Example: num "2" shows the cart_num_label string followed by 2. A null num appends the
        // text null, per Java string concatenation.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuTitleView, goodsSkuTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, goodsTitle);
            au.com.eldeza.android.ImageViewsKt.loadImage(this.goodsImageView, goodsImageOrDefault);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.numView, numText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Goods
        flag 3 (0x8L): rebind all
        flag 4 (0x10L): goods.image != null
        flag 5 (0x20L): goods.image == null
    flag mapping end*/
}
