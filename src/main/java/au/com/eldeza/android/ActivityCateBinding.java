/*
 * Binds a layout with a toolbar, a RecyclerView, a RefreshLayout, an app bar holding the included
 * header_food layout, and thirteen clickable views. mapBindings fills 21 slots: the root in slot
 * 0, id-tagged views in every slot from 1 to 20 except 3 and 5, the app bar in slot 3 and the
 * included binding in slot 5. A click listener given through setVariable or setClickListener sets
 * bit 0x1, and executeBindings then hands it to the thirteen views. invalidateAll,
 * hasPendingBindings and executeBindings each also reach the included header binding.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity cate layout and hands the click listener to its clickable views.
 */
public class ActivityCateBinding extends ActivityFoodBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The IncludedLayouts size equals the 21 bindings slots; setIncludes(3, ...) says the
        // header_food include sits inside the view in slot 3 and that its binding goes in slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(3, new String[]{"header_food"}, new int[]{5}, new int[]{R.layout.header_food});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 and 5 are absent from the id map: slot 3 is found as the tagged parent of the
        // include and slot 5 holds the included binding.
        sViewsWithIds.put(R.id.toolBar, 1);
        sViewsWithIds.put(R.id.mRecycler, 2);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.sctop, 6);
        sViewsWithIds.put(R.id.vTabline, 7);
        sViewsWithIds.put(R.id.layout_c1, 8);
        sViewsWithIds.put(R.id.layout_c2, 9);
        sViewsWithIds.put(R.id.layout_c3, 10);
        sViewsWithIds.put(R.id.layout_c4, 11);
        sViewsWithIds.put(R.id.cate_lh, 12);
        sViewsWithIds.put(R.id.seckill0, 13);
        sViewsWithIds.put(R.id.seckill2, 14);
        sViewsWithIds.put(R.id.search_text, 15);
        sViewsWithIds.put(R.id.seckillsearch, 16);
        sViewsWithIds.put(R.id.search_layout, 17);
        sViewsWithIds.put(R.id.tvAddress, 18);
        sViewsWithIds.put(R.id.cateGoodLayout, 19);
        sViewsWithIds.put(R.id.cateShopLayout, 20);
    }
    private final LinearLayout mboundView0;
    /**
     * Bit 0x1 asks for the click listener to be re-applied and 0x2 is the extra bit from
     * invalidateAll; the starting value -1 holds both.
     */
    private long mDirtyFlags = -1;

    public ActivityCateBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityCateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Toolbar) bindings[1]
                , (RecyclerView) bindings[2]
                , (AppBarLayout) bindings[3]
                , (RefreshLayout) bindings[4]
                , (HomeFragmentBinding) bindings[5]
                , (View) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (View) bindings[9]
                , (View) bindings[10]
                , (View) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (View) bindings[14]
                , (TextView) bindings[15]
                , (View) bindings[16]
                , (LinearLayout) bindings[17]
                , (TextView) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[20]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The app bar in slot 3 is found through its layout tag, so that tag is cleared once
        // mapping is done, as the root's is.
        this.appBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes 0x1, so a full invalidation re-applies the listener to every clickable
            // view.
            mDirtyFlags = 0x3L;
        }
        // The included header is invalidated too, so its views are refreshed alongside this
        // binding's.
        foodHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // When this binding has no dirty bits, pending work in the header still counts.
        return foodHeader.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 5 is accepted; the value is cast to View.OnClickListener, so an object
        // of another type throws ClassCastException, and null passes and later removes the
        // listeners.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        // Setting the bit under the lock that executeBindings uses for its snapshot means a
        // listener changed during a pass is applied in the next one.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks about id 5 before the rebind is requested.
        notifyPropertyChanged(5);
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
            // Copies then clears the flags in one locked step, so bits set afterwards trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after setClickListener the snapshot is 0x1, and after invalidateAll it is
        // 0x3; both have 0x1 set, so all thirteen views receive mClickListener.
        if ((dirtyFlags & 0x1L) != 0) {
            layout_c1.setOnClickListener(mClickListener);
            layout_c2.setOnClickListener(mClickListener);
            layout_c3.setOnClickListener(mClickListener);
            layout_c4.setOnClickListener(mClickListener);
            cate_lh.setOnClickListener(mClickListener);
            seckill0.setOnClickListener(mClickListener);
            seckill2.setOnClickListener(mClickListener);
            search_text.setOnClickListener(mClickListener);
            seckillsearch.setOnClickListener(mClickListener);
            search_layout.setOnClickListener(mClickListener);
            tvAddress.setOnClickListener(mClickListener);
            cateGoodLayout.setOnClickListener(mClickListener);
            cateShopLayout.setOnClickListener(mClickListener);
        }
        // The header binding runs its own pending bindings on every pass, whether or not this
        // binding had dirty bits.
        executeBindingsOn(foodHeader);
    }
}
