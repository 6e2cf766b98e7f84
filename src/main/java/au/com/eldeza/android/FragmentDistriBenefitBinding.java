/*
 * Maps the benefit screen's view tree into FragmentVipIncomeBinding: the total texts, a TabLayout,
 * a RefreshLayout around a RecyclerView, and the tvSales, tvExtend and tvManage texts. One click
 * listener, set through setClickListener or setVariable with id 5, is attached to those three
 * texts in executeBindings whenever dirty bit 0x1 is set. Flag reads and writes are synchronized
 * on the binding, so a setter that races a rebind sets a bit that the next pass still sees.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the fragment distri benefit layout and hands the click listener to its clickable views.
 */
public class FragmentDistriBenefitBinding extends FragmentVipIncomeBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 10 follow this order and must match the constructor's casts. For example,
        // slot 4 is tabLayout, cast to TabLayout, and slot 6 is refreshLayout, cast to
        // RefreshLayout.
        sViewsWithIds.put(R.id.tTotal, 1);
        sViewsWithIds.put(R.id.tTline, 2);
        sViewsWithIds.put(R.id.recyclerList, 3);
        sViewsWithIds.put(R.id.tabLayout, 4);
        sViewsWithIds.put(R.id.tTimeLayout, 5);
        sViewsWithIds.put(R.id.refreshLayout, 6);
        sViewsWithIds.put(R.id.include, 7);
        sViewsWithIds.put(R.id.tvSales, 8);
        sViewsWithIds.put(R.id.tvExtend, 9);
        sViewsWithIds.put(R.id.tvManage, 10);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentDistriBenefitBinding(DataBindingComponent bindingComponent, View root) {
        // 11 slots: the root at 0 plus the ten ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private FragmentDistriBenefitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (TextView) bindings[2]
                , (RecyclerView) bindings[3]
                , (TabLayout) bindings[4]
                , (TextView) bindings[5]
                , (RefreshLayout) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last so that the first rebind is requested only after every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes the listener bit 0x1, so a full invalidate rewires the three texts on
            // the next rebind.
            mDirtyFlags = 0x3L;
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
        // Only id 5 is handled, and any other id returns false. A value under id 5 that is not a
        // View.OnClickListener makes the cast throw a ClassCastException.
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        // The field is written before the flag so that the rebind reads the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 5 are notified before the rebind request.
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
            // Copying and clearing under the lock means a listener set mid-pass sets a new bit,
            // which the next pass handles.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // All three texts share one listener, which tells them apart by the View it receives.
            // A null listener clears their handlers.
            tvSales.setOnClickListener(mClickListener);
            tvExtend.setOnClickListener(mClickListener);
            tvManage.setOnClickListener(mClickListener);
        }
    }
}
