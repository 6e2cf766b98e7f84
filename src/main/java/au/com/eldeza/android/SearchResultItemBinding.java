/*
 * View binding for an item layout that shows a SearchResultEntity's thumbnail, name, category,
 * slogan, sales count and delivery text, and sends root clicks to an OnItemClickListener.
 * setEntity, setIndex and setListener store a value, set a bit in mDirtyFlags and request a
 * rebind. executeBindings takes and clears the bits under the lock and reads the entity once. It
 * writes all six views when the entity bit or the rebind-all bit is set. Index and listener are
 * read only by onClick, which hands the view, entity and index to the listener.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.entity.SearchResultEntity;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.StarLayoutView;

public class SearchResultItemBinding extends ItemStoreBinding implements ClickHandler.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Views with ids get slots 7 to 28. Slots 0 to 6 hold the root and the six
        // expression-bound views, whose tags the constructor clears.
        sViewsWithIds.put(R.id.discounts01_rl, 7);
        sViewsWithIds.put(R.id.stars2, 8);
        sViewsWithIds.put(R.id.delivery_time_v, 9);
        sViewsWithIds.put(R.id.service_quality_layout, 10);
        sViewsWithIds.put(R.id.sales_v, 11);
        sViewsWithIds.put(R.id.topView, 12);
        sViewsWithIds.put(R.id.productlayout, 13);
        sViewsWithIds.put(R.id.goodsShowLayout1, 14);
        sViewsWithIds.put(R.id.qualityImg1, 15);
        sViewsWithIds.put(R.id.orderImg1, 16);
        sViewsWithIds.put(R.id.orderCount1, 17);
        sViewsWithIds.put(R.id.serviceImg1, 18);
        sViewsWithIds.put(R.id.qualityName1, 19);
        sViewsWithIds.put(R.id.goodsShowLayout2, 20);
        sViewsWithIds.put(R.id.qualityImg2, 21);
        sViewsWithIds.put(R.id.orderImg2, 22);
        sViewsWithIds.put(R.id.orderCount2, 23);
        sViewsWithIds.put(R.id.serviceImg2, 24);
        sViewsWithIds.put(R.id.qualityName2, 25);
        sViewsWithIds.put(R.id.goodsShowLayout3, 26);
        sViewsWithIds.put(R.id.qualityImg3, 27);
        sViewsWithIds.put(R.id.orderImg3, 28);
    }
    // views
    private final LinearLayout mRootLayout;
    private final TextView mNameView;
    private final TextView mCategoryView;
    private final TextView mSloganView;
    // listeners
    private final View.OnClickListener mCallback;

    public SearchResultItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 29 slots cover indexes 0 to 28, as laid out above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private SearchResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super constructor takes slots in its own parameter order, not slot order, so each
        // cast must match the view at that slot.
        super(bindingComponent, root, 0
            , (FlowTagLayout) bindings[12]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[24]
            , (LinearLayout) bindings[13]
            , (ImageView) bindings[15]
            , (ImageView) bindings[20]
            , (ImageView) bindings[25]
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[7]
            , (StarLayoutView) bindings[9]
            , (TextView) bindings[17]
            , (TextView) bindings[22]
            , (TextView) bindings[27]
            , (TextView) bindings[16]
            , (TextView) bindings[21]
            , (TextView) bindings[26]
            , (TextView) bindings[11]
            , (TextView) bindings[18]
            , (TextView) bindings[23]
            , (TextView) bindings[28]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[8]
            );
        this.thumbView.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // Name, category and slogan views are kept here; the thumbnail, sales and delivery views
        // are inherited fields of ItemStoreBinding.
        this.mNameView = (TextView) bindings[2];
        this.mNameView.setTag(null);
        this.mCategoryView = (TextView) bindings[5];
        this.mCategoryView.setTag(null);
        this.mSloganView = (TextView) bindings[6];
        this.mSloganView.setTag(null);
        this.tvSaleCount.setTag(null);
        this.deliverTextView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback = new ClickHandler(this, 1);
        // Starts with only the rebind-all bit, which is enough for the first pass to fill every
        // view and attach the click listener.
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
            // Any bit counts, including the index and listener bits that change no view.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Ids match the values each setter passes to notifyPropertyChanged. Unknown ids return
        // false, and a value of the wrong type throws ClassCastException.
        if (22 == variableId) {
            setEntity((SearchResultEntity) variable);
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

    public void setEntity(SearchResultEntity Entity) {
        // The value is stored before the bit is set, so the rebind or a later click reads the new
        // value.
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    public void setIndex(Integer Index) {
        this.mIndex = Index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    public void setListener(au.com.eldeza.android.OnItemClickListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock keeps bits set meanwhile by a setter for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String storeSalesCount = null;
        // mEntity is read once, so every view in this pass shows the same entity.
        SearchResultEntity store = mEntity;
        java.lang.String storeSlogan = null;
        java.lang.String storeThumb = null;
        java.lang.String storeDeliverText = null;
        java.lang.String storeName = null;
        java.lang.String storeCategoryName = null;
        java.lang.String salesText = null;

        // 0x9 is the entity bit plus the rebind-all bit; the index and listener bits alone change
        // nothing here.
        if ((dirtyFlags & 0x9L) != 0) {



                // A null entity leaves all six strings null, and they are passed on as null.
                if (store != null) {
                    // read store.sale_count
                    storeSalesCount = store.getSale_count();
                    // read store.slogan
                    storeSlogan = store.getSlogan();
                    // read store.thumb
                    storeThumb = store.getThumb();
                    // read store.deliver_text
                    storeDeliverText = store.getDeliver_text();
                    // read store.category_name
                    storeCategoryName = store.getCategory_name();
                    // read store.name
                    storeName = store.getName();
                }
                // store.sale_count between the two sales labels
                salesText = tvSaleCount.getResources().getString(R.string.sales_count_before) + storeSalesCount + tvSaleCount.getResources().getString(R.string.sales_count_after);
        }
        // Example: sale_count "35" shows the sales_count_before string, then 35, then the
        // sales_count_after string. A null count puts the text null in the middle, per Java string
        // concatenation.
        if ((dirtyFlags & 0x9L) != 0) {
            au.com.eldeza.android.ImageViewsKt.loadImage(this.thumbView, storeThumb);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameView, storeName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mCategoryView, storeCategoryName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSloganView, storeSlogan);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSaleCount, salesText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deliverTextView, storeDeliverText);
        }
        // mCallback never changes, so the listener is attached only on the rebind-all pass.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mRootLayout.setOnClickListener(mCallback);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        au.com.eldeza.android.OnItemClickListener itemClickListener = mListener;
        SearchResultEntity storeItem = mEntity;
        java.lang.Integer itemIndex = mIndex;
        boolean hasListener = false;



        // A null listener makes the click do nothing; entity and index are passed on even when
        // null.
        hasListener = (itemClickListener) != (null);
        if (hasListener) {


            itemClickListener.onItemClick(view, storeItem, itemIndex);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Entity
        flag 1 (0x2L): Index
        flag 2 (0x4L): Listener
        flag 3 (0x8L): rebind all
    flag mapping end*/
}
