/*
 * Maps a LinearLayout-rooted goods layout into the thirteen view fields of
 * FragmentShopGoodsBinding. The public constructor asks mapBindings for 14 slots, and the private
 * one casts slots 1 to 13 in the base's parameter order and keeps slot 0 as the root. With no
 * variables, mDirtyFlags only records whether a pass is owed, and executeBindings just clears it.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.youth.banner.Banner;

/**
 * Binds the fragment sup market goods layout.
 */
public class FragmentSupMarketGoodsBinding extends FragmentShopGoodsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids are numbered 1 to 13 in the base constructor's parameter order; moving one means
        // moving its cast in the private constructor too.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expand_arrow, 1);
        sViewsWithIds.put(R.id.refresh, 2);
        sViewsWithIds.put(R.id.contentRecycler, 3);
        sViewsWithIds.put(R.id.tagRecycler, 4);
        sViewsWithIds.put(R.id.again, 5);
        sViewsWithIds.put(R.id.tinfo, 6);
        sViewsWithIds.put(R.id.tdes, 7);
        sViewsWithIds.put(R.id.childTagLayout, 8);
        sViewsWithIds.put(R.id.vcBg, 9);
        sViewsWithIds.put(R.id.banner, 10);
        sViewsWithIds.put(R.id.recyclerChild, 11);
        sViewsWithIds.put(R.id.tAll, 12);
        sViewsWithIds.put(R.id.tTag, 13);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentSupMarketGoodsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentSupMarketGoodsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view whose type differs from its cast, for example a banner that is not a Banner,
        // throws ClassCastException when the binding is built.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (RefreshLayout) bindings[2]
                , (RecyclerView) bindings[3]
                , (RecyclerView) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[7]
                , (LinearLayout) bindings[8]
                , (View) bindings[9]
                , (Banner) bindings[10]
                , (RecyclerView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used here, since there are no variables to track.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so a listener cannot be passed in this way.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so the pass just marks the binding clean.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
