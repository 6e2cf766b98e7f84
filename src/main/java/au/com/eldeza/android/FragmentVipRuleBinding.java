/*
 * Concrete binding built on VipRuleBinding for a screen with an included view, a ViewPager, an
 * indicator row, a title, a container and a tvRecharge text view. mapBindings fills seven slots:
 * the root at 0 and six id-mapped views at 1 to 6. These are passed up in slot order before the
 * root is tagged and the binding invalidated. setPresenter acts at once: it stores the listener
 * and attaches it to tvRecharge without touching the dirty flags. executeBindings only clears the
 * flags.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds layout/fragment_vip_rule.
 */
public class FragmentVipRuleBinding extends VipRuleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.vPager, 2);
        sViewsWithIds.put(R.id.indicatorLayout, 3);
        sViewsWithIds.put(R.id.tTitle, 4);
        sViewsWithIds.put(R.id.ruleContainer, 5);
        sViewsWithIds.put(R.id.tvRecharge, 6);
    }
    private final LinearLayout mboundView0;
    /**
     * Starts with every bit set, so a rebind is pending from construction on.
     */
    private long mDirtyFlags = -1;

    public FragmentVipRuleBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root slot plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FragmentVipRuleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (ViewPager) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Variable id 5 is the only one accepted. A value of another type throws
        // ClassCastException.
        if (5 == variableId) {
            setPresenter((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPresenter(NonNullClickListener presenter) {
        this.mPresenter = presenter;
        // Runs right away on the calling thread instead of in executeBindings, so it belongs where
        // touching views is allowed, which on Android is the main thread. A null presenter removes
        // the listener from tvRecharge.
        this.tvRecharge.setOnClickListener(presenter);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Clearing the flag is the whole rebind here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
