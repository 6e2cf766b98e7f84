/*
 * Locates the home header views and one included seckill layout, which gets its own nested
 * SeckillLayoutBinding. The header drives that nested binding: invalidateAll and
 * hasPendingBindings pass through to it, and each executeBindings pass runs its bindings after
 * this one's. setClickListener, or setVariable with id 5, stores the listener, marks bit 0x1 and
 * requests a rebind.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.SlideView;
import au.com.eldeza.android.widget.banner.SeBanner;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds layout/layout_common_home, the mall home header: search key, banner, menu slide, coupon and
 * advert rows, title goods tabs and the included seckill strip. The click listener goes to the search key.
 */
public class LayoutCommonHomeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The 14 covers slots 0 to 13. setIncludes tells mapBindings that, inside the root at slot
        // 0, the layout_common_seckill include is bound at slot 13, where a nested binding is
        // stored instead of a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, new String[]{"layout_common_seckill"}, new int[]{13}, new int[]{R.layout.layout_common_seckill});
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 map the header views by id, in the same order the constructor reads them.
        sViewsWithIds.put(R.id.tvKey, 1);
        sViewsWithIds.put(R.id.banner, 2);
        sViewsWithIds.put(R.id.slideView, 3);
        sViewsWithIds.put(R.id.actionTitle1, 4);
        sViewsWithIds.put(R.id.recyclerAction1, 5);
        sViewsWithIds.put(R.id.actionTitle2, 6);
        sViewsWithIds.put(R.id.recyclerAction2, 7);
        sViewsWithIds.put(R.id.titleGoodsLayout, 8);
        sViewsWithIds.put(R.id.tabLayout, 9);
        sViewsWithIds.put(R.id.titleGoodsSlideView, 10);
        sViewsWithIds.put(R.id.hangLayout, 11);
        sViewsWithIds.put(R.id.mainListTitle, 12);
    }
    public final TextView tvKey;
    public final SeBanner banner;
    public final SlideView slideView;
    public final TextView actionTitle1;
    public final RecyclerView recyclerAction1;
    public final TextView actionTitle2;
    public final RecyclerView recyclerAction2;
    public final LinearLayout titleGoodsLayout;
    public final TabLayout tabLayout;
    public final SlideView titleGoodsSlideView;
    public final LinearLayout hangLayout;
    public final TextView mainListTitle;
    public final SeckillLayoutBinding includeSeckill;
    protected View.OnClickListener mClickListener;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public LayoutCommonHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private LayoutCommonHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.tvKey = (TextView) bindings[1];
        this.banner = (SeBanner) bindings[2];
        this.slideView = (SlideView) bindings[3];
        this.actionTitle1 = (TextView) bindings[4];
        this.recyclerAction1 = (RecyclerView) bindings[5];
        this.actionTitle2 = (TextView) bindings[6];
        this.recyclerAction2 = (RecyclerView) bindings[7];
        this.titleGoodsLayout = (LinearLayout) bindings[8];
        this.tabLayout = (TabLayout) bindings[9];
        this.titleGoodsSlideView = (SlideView) bindings[10];
        this.hangLayout = (LinearLayout) bindings[11];
        this.mainListTitle = (TextView) bindings[12];
        // Slot 13 holds the nested binding for the include, which is why it is cast to
        // SeckillLayoutBinding rather than to a View.
        this.includeSeckill = (SeckillLayoutBinding) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; the included binding is invalidated as well so that both
            // refresh in the next pass.
            mDirtyFlags = 0x2L;
        }
        includeSeckill.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending for the header, so a caller waiting on
        // hasPendingBindings also waits for the seckill strip.
        return includeSeckill.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (5 == variableId) {
            // Id 5 is the click listener in this layout, and a value that is not a
            // View.OnClickListener fails the cast.
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public View.OnClickListener getClickListener() {
        return mClickListener;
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
        // The 0x3 mask covers both the listener bit and the full-rebind bit, so the listener is
        // applied again after setClickListener or invalidateAll. For example, 0x1 & 0x3 is 0x1, so
        // a listener set after the first pass still reaches the view, and a null listener is
        // passed on as it is.
        if ((dirtyFlags & 0x3L) != 0) {
            tvKey.setOnClickListener(mClickListener);
        }
        // This runs after the header's own work, so the include is rebound in the same pass.
        executeBindingsOn(includeSeckill);
    }
}
