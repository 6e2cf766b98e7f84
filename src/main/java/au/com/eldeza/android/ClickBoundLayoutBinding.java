/*
 * Binds a layout of 30 mapped views to ActivityDistributionBinding and sends twelve views' clicks
 * to a NonNullClickListener. The constructor maps the views from the root, hands slots 1 to 29 to
 * the superclass, keeps slot 0 as a ConstraintLayout root, and creates twelve ClickListener
 * handlers. invalidateAll sets dirty bit 0x2, and the next executeBindings pass attaches handler N
 * to clickViewN for N from 1 to 12. A click reaches onClick with that id and is forwarded to
 * mViewModel as it stands at click time. setViewModel only replaces the reference and sets bit
 * 0x1, which executeBindings ignores.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RadiuProgressView;
import au.com.eldeza.android.widget.RefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ClickBoundLayoutBinding extends ActivityDistributionBinding implements ClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings gets null and relies on the id table alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 13 to 29 of the 30-slot bindings array; slot 0 is the root and slots
     * 1 to 12 hold the twelve click views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 13);
        sViewsWithIds.put(R.id.mRefreshLayout, 14);
        sViewsWithIds.put(R.id.appBar, 15);
        sViewsWithIds.put(R.id.tLevel, 16);
        sViewsWithIds.put(R.id.tID, 17);
        sViewsWithIds.put(R.id.tEndDate, 18);
        sViewsWithIds.put(R.id.vipLevel, 19);
        sViewsWithIds.put(R.id.tPoint, 20);
        sViewsWithIds.put(R.id.tPointInfo, 21);
        sViewsWithIds.put(R.id.recyclerInfo, 22);
        sViewsWithIds.put(R.id.tUpnum, 23);
        sViewsWithIds.put(R.id.vipKeep, 24);
        sViewsWithIds.put(R.id.ti1, 25);
        sViewsWithIds.put(R.id.ti2, 26);
        sViewsWithIds.put(R.id.ti3, 27);
        sViewsWithIds.put(R.id.tabLayout, 28);
        sViewsWithIds.put(R.id.mRecycler, 29);
    }

    /**
     * Held here because the superclass constructor receives every slot except 0.
     */
    private final ConstraintLayout rootLayout;
    /**
     * Twelve handlers, each created with this binding and the number in its name; that number is
     * the sourceId onClick switches on, and clickViewN gets handler N.
     */
    private final View.OnClickListener clickHandler6;
    private final View.OnClickListener clickHandler8;
    private final View.OnClickListener clickHandler2;
    private final View.OnClickListener clickHandler4;
    private final View.OnClickListener clickHandler10;
    private final View.OnClickListener clickHandler12;
    private final View.OnClickListener clickHandler7;
    private final View.OnClickListener clickHandler9;
    private final View.OnClickListener clickHandler3;
    private final View.OnClickListener clickHandler5;
    private final View.OnClickListener clickHandler1;
    private final View.OnClickListener clickHandler11;
    /**
     * Bit 0x1 means a new view model, bit 0x2 a full rebind; starting at -1 sets every bit, so
     * hasPendingBindings is true before any pass.
     */
    private long mDirtyFlags = -1L;

    public ClickBoundLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 30 slots from the root, one per tagged or id-listed view; the private
        // constructor then casts each slot to the type the superclass expects.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private ClickBoundLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[15]
                , (LinearLayout) bindings[5]
                , (LinearLayout) bindings[6]
                , (LinearLayout) bindings[7]
                , (LinearLayout) bindings[8]
                , (View) bindings[13]
                , (LinearLayout) bindings[1]
                , (RecyclerView) bindings[29]
                , (RefreshLayout) bindings[14]
                , (RecyclerView) bindings[22]
                , (LinearLayout) bindings[9]
                , (LinearLayout) bindings[10]
                , (LinearLayout) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[2]
                , (TextView) bindings[18]
                , (TextView) bindings[17]
                , (TextView) bindings[16]
                , (TextView) bindings[20]
                , (TextView) bindings[21]
                , (TextView) bindings[23]
                , (TabLayout) bindings[28]
                , (TextView) bindings[25]
                , (TextView) bindings[26]
                , (TextView) bindings[27]
                , (TextView) bindings[24]
                , (RadiuProgressView) bindings[19]
                , (RelativeLayout) bindings[3]
                , (RelativeLayout) bindings[4]
        );
        // Clears the binding tags on the twelve click views once they sit in the array.
        this.clickView5.setTag(null);
        this.clickView6.setTag(null);
        this.clickView7.setTag(null);
        this.clickView8.setTag(null);
        this.clickView1.setTag(null);
        // The root is cast from slot 0 and its tag cleared like the others.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clickView9.setTag(null);
        this.clickView10.setTag(null);
        this.clickView11.setTag(null);
        this.clickView12.setTag(null);
        this.clickView2.setTag(null);
        this.clickView3.setTag(null);
        this.clickView4.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // listeners
        clickHandler6 = new ClickListener(this, 6);
        clickHandler8 = new ClickListener(this, 8);
        clickHandler2 = new ClickListener(this, 2);
        clickHandler4 = new ClickListener(this, 4);
        clickHandler10 = new ClickListener(this, 10);
        clickHandler12 = new ClickListener(this, 12);
        clickHandler7 = new ClickListener(this, 7);
        clickHandler9 = new ClickListener(this, 9);
        clickHandler3 = new ClickListener(this, 3);
        clickHandler5 = new ClickListener(this, 5);
        clickHandler1 = new ClickListener(this, 1);
        clickHandler11 = new ClickListener(this, 11);
        // Sets only bit 0x2 and requests a rebind, so all twelve listeners are attached on the
        // next pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts variable id 37 only; any other id returns false and leaves state as is, telling
        // the caller this layout lacks that variable.
        boolean variableSet = true;
        if (37 == variableId) {
            // Passing a value of another type for id 37 throws ClassCastException at this cast.
            setViewModel((NonNullClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NonNullClickListener ViewModel) {
        // Because onClick reads this field on every click, swapping it redirects clicks without
        // re-attaching listeners.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Set under the lock shared with executeBindings and invalidateAll; since
            // executeBindings only tests 0x2, this bit causes no listener work.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 37 are notified before the rebind request.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and zeroed together under the lock, so a bit another thread sets during
        // this pass is kept for the following one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only when bit 0x2 is set; a pass requested only through
        // setViewModel skips the block.
        if ((dirtyFlags & 0x2) != 0) {
            // Each clickViewN gets clickHandlerN; for example a tap on clickView9 goes through
            // clickHandler9 to case 9 of onClick.
            this.clickView5.setOnClickListener(clickHandler5);
            this.clickView6.setOnClickListener(clickHandler6);
            this.clickView7.setOnClickListener(clickHandler7);
            this.clickView8.setOnClickListener(clickHandler8);
            this.clickView1.setOnClickListener(clickHandler1);
            this.clickView9.setOnClickListener(clickHandler9);
            this.clickView10.setOnClickListener(clickHandler10);
            this.clickView11.setOnClickListener(clickHandler11);
            this.clickView12.setOnClickListener(clickHandler12);
            this.clickView2.setOnClickListener(clickHandler2);
            this.clickView3.setOnClickListener(clickHandler3);
            this.clickView4.setOnClickListener(clickHandler4);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any flag bit remains, including the -1 start value, until executeBindings
            // zeroes it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, replacing any pending bit 0x1; executeBindings only acts on
            // 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never mark this binding dirty.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel != null
        switch (sourceId) {
            // All twelve cases read mViewModel once into a local and pass the clicked view to its
            // onClick only when it is non-null; clicks with no view model are dropped, and an id
            // outside 1 to 12 does nothing. Id 6 comes from clickView6.
            case 6:
                // A single read keeps the null check and the call on the same object even if
                // setViewModel runs concurrently.
                NonNullClickListener ViewModel = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onClick(callbackArg_0);
                }
                break;
            // Id 8, from clickView8.
            case 8:
                NonNullClickListener ViewModel1 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel1 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel1.onClick(callbackArg_0);
                }
                break;
            // Id 2, from clickView2.
            case 2:
                NonNullClickListener ViewModel2 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel2 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel2.onClick(callbackArg_0);
                }
                break;
            // Id 4, from clickView4.
            case 4:
                NonNullClickListener ViewModel3 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel3 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel3.onClick(callbackArg_0);
                }
                break;
            // Id 10, from clickView10.
            case 10:
                NonNullClickListener ViewModel4 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel4 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel4.onClick(callbackArg_0);
                }
                break;
            // Id 12, from clickView12.
            case 12:
                NonNullClickListener ViewModel5 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel5 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel5.onClick(callbackArg_0);
                }
                break;
            // Id 7, from clickView7.
            case 7:
                NonNullClickListener ViewModel6 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel6 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel6.onClick(callbackArg_0);
                }
                break;
            // Id 9, from clickView9.
            case 9:
                NonNullClickListener ViewModel7 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel7 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel7.onClick(callbackArg_0);
                }
                break;
            // Id 3, from clickView3.
            case 3:
                NonNullClickListener ViewModel8 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel8 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel8.onClick(callbackArg_0);
                }
                break;
            // Id 5, from clickView5.
            case 5:
                NonNullClickListener ViewModel9 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel9 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel9.onClick(callbackArg_0);
                }
                break;
            // Id 1, from clickView1.
            case 1:
                NonNullClickListener ViewModel10 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel10 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel10.onClick(callbackArg_0);
                }
                break;
            // Id 11, from clickView11.
            case 11:
                NonNullClickListener ViewModel11 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel11 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel11.onClick(callbackArg_0);
                }
                break;
        }
    }
}
