/*
 * Binds a layout of twenty-seven id-mapped views under a LinearLayout root, with no includes, and
 * routes one click listener to five views. mapBindings fills a 28-slot array with the root in slot
 * 0 and each id-mapped view in the slot the static table gives it, and the constructor passes
 * slots 1 to 27 to the base class in order. setListener, or setVariable with id 5, stores the
 * listener and sets bit 0x1. executeBindings then gives the listener to the five views whose names
 * start with tv_.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;
import au.com.eldeza.android.widget.SlideView;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the activity level2 layout and hands the click listener to its clickable views.
 */
public class ActivityLevel2BindingImpl extends ActivityLevel2Binding {
    /**
     * There are no included layouts, so mapBindings gets null for the include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids map to consecutive slots 1 to 27, in the same order as the base constructor's
        // parameters. Adding a view means adding its id here, raising the count below and
        // extending the cast list.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.categorySortLayout, 1);
        sViewsWithIds.put(R.id.tvSort1, 2);
        sViewsWithIds.put(R.id.sort2Layout, 3);
        sViewsWithIds.put(R.id.tvSort2, 4);
        sViewsWithIds.put(R.id.ivSort2, 5);
        sViewsWithIds.put(R.id.sort3Layout, 6);
        sViewsWithIds.put(R.id.tvSort3, 7);
        sViewsWithIds.put(R.id.ivSort3, 8);
        sViewsWithIds.put(R.id.sort4Layout, 9);
        sViewsWithIds.put(R.id.tvSort4, 10);
        sViewsWithIds.put(R.id.ivSort4, 11);
        sViewsWithIds.put(R.id.etSearch, 12);
        sViewsWithIds.put(R.id.slideView, 13);
        sViewsWithIds.put(R.id.recyclerAction1, 14);
        sViewsWithIds.put(R.id.actionTitle1, 15);
        sViewsWithIds.put(R.id.mRecycler, 16);
        sViewsWithIds.put(R.id.refreshLayout, 17);
        sViewsWithIds.put(R.id.sortAnchor, 18);
        sViewsWithIds.put(R.id.slideLayout, 19);
        sViewsWithIds.put(R.id.include, 20);
        sViewsWithIds.put(R.id.appBarLayout, 21);
        sViewsWithIds.put(R.id.banner, 22);
        sViewsWithIds.put(R.id.tv_mail_search, 23);
        sViewsWithIds.put(R.id.tv_sort1, 24);
        sViewsWithIds.put(R.id.tv_sort2, 25);
        sViewsWithIds.put(R.id.tv_sort3, 26);
        sViewsWithIds.put(R.id.tv_sort4, 27);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityLevel2BindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 28 is one for the root plus the twenty-seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    private ActivityLevel2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order must match both the id table and the base constructor's parameter order. A
        // type mismatch throws ClassCastException while the binding is built.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[1]
                , (TextView) bindings[2]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
                , (ImageView) bindings[8]
                , (LinearLayout) bindings[9]
                , (TextView) bindings[10]
                , (ImageView) bindings[11]
                , (EditText) bindings[12]
                , (SlideView) bindings[13]
                , (RecyclerView) bindings[14]
                , (TextView) bindings[15]
                , (RecyclerView) bindings[16]
                , (RefreshLayout) bindings[17]
                , (View) bindings[18]
                , (LinearLayout) bindings[19]
                , (View) bindings[20]
                , (AppBarLayout) bindings[21]
                , (au.com.eldeza.android.widget.banner.SeBanner) bindings[22]
                , (View) bindings[23]
                , (View) bindings[24]
                , (View) bindings[25]
                , (View) bindings[26]
                , (View) bindings[27]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets both low bits. executeBindings tests only 0x1, so a full invalidation reapplies
            // the listener.
            mDirtyFlags = 0x3L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no included layouts, so only this binding's own flags decide.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 5 is the listener variable. A value of the wrong type throws ClassCastException, and
        // any other id returns false.
        if (5 == variableId) {
            setListener((View.OnClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that variable 5 changed; requestRebind then schedules
        // executeBindings.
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
            // The flags are copied and cleared under one lock, so a listener set during the pass
            // sets the bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This skips rewiring when only other bits are dirty. With this code, though, the only
        // writes set 0x1 or all bits.
        if ((dirtyFlags & 0x1L) != 0) {
            // The base fields tvSort1 to tvSort4 differ from tv_sort1 to tv_sort4. Only the tv_
            // views, plus tv_mail_search, receive the listener.
            tv_mail_search.setOnClickListener(mListener);
            tv_sort1.setOnClickListener(mListener);
            tv_sort2.setOnClickListener(mListener);
            tv_sort3.setOnClickListener(mListener);
            tv_sort4.setOnClickListener(mListener);
        }
    }
}
