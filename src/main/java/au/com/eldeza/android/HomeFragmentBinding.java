/*
 * Binds a home-screen layout that has two included sub-bindings, category and seckill, and three
 * clickable layouts that report to one presenter. State lives in the mDirtyFlags bit mask: bit 1
 * marks a category change, 2 a seckill change, 4 a new presenter and 8 a full invalidation.
 * Setters and change callbacks set bits and request a rebind, and executeBindings snapshots and
 * clears them. The presenter is pushed down to both included bindings and read again at each
 * click, so clicks made before a presenter is set do nothing.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.SlideView;
import au.com.eldeza.android.widget.TitleRecyclerView;
import au.com.eldeza.android.widget.banner.SeBanner;

import com.google.android.material.tabs.TabLayout;

public class HomeFragmentBinding extends HomeBindingBase implements ClickListener.ClickHandler {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 8 before any
     * binding pass runs.
     */
    private long mDirtyFlags = -1;
    private final LinearLayout mRoot;
    private final View.OnClickListener callback2Listener;
    private final View.OnClickListener callback3Listener;
    private final View.OnClickListener callback1Listener;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // Slot 0 hosts the two includes: the seckill binding lands at slot 5 and the category at 4 of the bindings
        // array.
        sIncludes.setIncludes(0, new String[]{"layout_common_seckill", "layout_common_category"}, new int[]{5, 4}, new int[]{R.layout.layout_common_seckill, R.layout.layout_common_category});
        // Views found by id land in slots 6–22; slots 0–3 hold the root and its tagged layouts,
        // and 4–5 the included bindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etSearch, 6);
        sViewsWithIds.put(R.id.banner, 7);
        sViewsWithIds.put(R.id.slideView, 8);
        sViewsWithIds.put(R.id.gridLayout, 9);
        sViewsWithIds.put(R.id.likeLayout, 10);
        sViewsWithIds.put(R.id.recomandLayout, 11);
        sViewsWithIds.put(R.id.titleGoodsLayout, 12);
        sViewsWithIds.put(R.id.tabLayout, 13);
        sViewsWithIds.put(R.id.actionGoodsRecycler, 14);
        sViewsWithIds.put(R.id.recomCate, 15);
        sViewsWithIds.put(R.id.tvShop, 16);
        sViewsWithIds.put(R.id.vlinecateShop, 17);
        sViewsWithIds.put(R.id.tvGood, 18);
        sViewsWithIds.put(R.id.vlinecateGood, 19);
        sViewsWithIds.put(R.id.recyclerTag, 20);
        sViewsWithIds.put(R.id.recyclerContent, 21);
        sViewsWithIds.put(R.id.recyclerTab, 22);
    }

    public HomeFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills all 23 slots from the inflated root before the private constructor
        // casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(
            int variableId,
            Object variable
    ) {
        boolean variableSet = true;
        // 37 is the presenter's variable id; any other id returns false so the caller knows
        // nothing was bound. A value of the wrong type throws ClassCastException.
        if (37 == variableId) {
            setPresenter((NonNullClickListener) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own bits are checked under the lock, then each included binding is asked, so pending
            // work in either sub-layout also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (categoryLayout.hasPendingBindings()) {
            return true;
        }
        if (seckillLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs. Bit 8 alone makes executeBindings reattach the listeners
            // and, through the mask 12, re-push the presenter, so older bits are not needed.
            mDirtyFlags = 8;
        }
        categoryLayout.invalidateAll();
        seckillLayout.invalidateAll();
        requestRebind();
    }

    private HomeFragmentBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the count of observed local fields, ids 0 and 1 in onFieldChange for the category
        // and seckill bindings.
        super(bindingComponent, root, 2
                , (RecyclerView) bindings[14]
                , (SeBanner) bindings[7]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[2]
                , (EditSearchView) bindings[6]
                , (TitleRecyclerView) bindings[9]
                , (SeckillLayoutBinding) bindings[5]
                , (CategoryLayoutBinding) bindings[4]
                , (TitleRecyclerView) bindings[10]
                , (LinearLayout) bindings[15]
                , (TitleRecyclerView) bindings[11]
                , (RecyclerView) bindings[21]
                , (RecyclerView) bindings[22]
                , (RecyclerView) bindings[20]
                , (LinearLayout) bindings[1]
                , (SlideView) bindings[8]
                , (TabLayout) bindings[13]
                , (LinearLayout) bindings[12]
                , (TextView) bindings[18]
                , (TextView) bindings[16]
                , (View) bindings[19]
                , (View) bindings[17]
        );

        // Clears the tags mapBindings used to locate these views.
        thirdClickLayout.setTag(null);
        secondClickLayout.setTag(null);
        mRoot = (LinearLayout) bindings[0];
        mRoot.setTag(null);
        firstClickLayout.setTag(null);
        setRootTag(root);
        callback2Listener = new ClickListener(this, 2);
        callback3Listener = new ClickListener(this, 3);
        callback1Listener = new ClickListener(this, 1);
        // Runs last, so the three listeners exist before the first executeBindings attaches them.
        invalidateAll();
    }

    @Override
    public void setPresenter(NonNullClickListener Presenter) {
        presenter = Presenter;
        synchronized (this) {
            // Bit 4 makes the next pass hand this presenter to both included bindings: for example
            // 4 & 12 = 4, so the presenter is pushed but the listeners are not reattached.
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Included bindings get the same owner so they follow the same lifecycle as this one.
        categoryLayout.setLifecycleOwner(lifecycleOwner);
        seckillLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the category binding and 1 the seckill binding; any other id returns
        // false, so no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeCategoryLayout((CategoryLayoutBinding) object, fieldId);
            case 1:
                return onChangeSeckillLayout((SeckillLayoutBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeCategoryLayout(CategoryLayoutBinding CategoryLayout, int fieldId) {
        switch (fieldId) {
            // Bit 1 only keeps hasPendingBindings true until the next pass; the mask 12 drops it,
            // and the included binding is executed on every pass anyway.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSeckillLayout(SeckillLayoutBinding SeckillLayout, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshot and reset under the lock, so changes made during this pass set fresh bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final NonNullClickListener Presenter = presenter;
        long dirtyFlagsCopy = dirtyFlags;
        // Keeps only bits 4 and 8: a new presenter or a full invalidation pushes the presenter
        // down, while bits 1 or 2 alone do not. For example 9 & 12 = 8.
        dirtyFlags &= 12;
        // The listeners are final, so attaching them once per full invalidation is enough.
        if ((dirtyFlagsCopy & 8) != 0) {
            thirdClickLayout.setOnClickListener(callback3Listener);
            secondClickLayout.setOnClickListener(callback2Listener);
            firstClickLayout.setOnClickListener(callback1Listener);
        }
        if (dirtyFlags != 0) {
            seckillLayout.setPresenter(Presenter);
            categoryLayout.setPresenter(Presenter);
        }
        // Included bindings run on every pass, after they have received the presenter.
        executeBindingsOn(categoryLayout);
        executeBindingsOn(seckillLayout);
    }

    @Override
    public final void onClick(int variableType, View view) {
        // Ids 1–3 match the ClickListener instances built in the constructor, and each forwards
        // the clicked view to the presenter read at click time. Any other id is ignored.
        switch (variableType) {
            case 1:
                if ((presenter != null)) {
                    presenter.onClick(view);
                }
                break;
            case 2:
                if ((presenter != null)) {
                    presenter.onClick(view);
                }
                break;
            case 3:
                if ((presenter != null)) {
                    presenter.onClick(view);
                }
                break;
        }
    }
}
