/*
 * Binds a layout of 40 mapped views to ActivityMailzhStoreBinding and sends six of its views'
 * clicks to a NonNullClickListener. The constructor maps the views from the root, passes slots 1
 * to 39 to the superclass, keeps slot 0 as the root, and builds six ClickListener handlers.
 * invalidateAll sets dirty bit 0x2, and the next executeBindings pass attaches those handlers.
 * Each click reaches onClick with its handler's id and goes to mViewModel, which is read at click
 * time. setViewModel only swaps that reference and sets bit 0x1, so it never re-attaches
 * listeners.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.CustomCoordinatorLayout;
import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.MainViewPager;
import au.com.eldeza.android.widget.MarqueeTextView;
import au.com.eldeza.android.widget.RectImageView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ClickBoundContentBinding extends ActivityMailzhStoreBinding implements ClickListener.ClickHandler {

    /**
     * No included layouts, so mapBindings receives null and only the id table below places views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 7 to 39 of the 40-slot bindings array; slot 0 is the root and slots 1
     * to 6 are the views found by their binding tags.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.LayoutShopCar, 7);
        sViewsWithIds.put(R.id.topLayout, 8);
        sViewsWithIds.put(R.id.ivBusinessBg, 9);
        sViewsWithIds.put(R.id.ivAlpha, 10);
        sViewsWithIds.put(R.id.businessName, 11);
        sViewsWithIds.put(R.id.scoreLayout, 12);
        sViewsWithIds.put(R.id.tvScore, 13);
        sViewsWithIds.put(R.id.promotionLayout, 14);
        sViewsWithIds.put(R.id.tvSlogan, 15);
        sViewsWithIds.put(R.id.sloganInfo, 16);
        sViewsWithIds.put(R.id.ivBusiness, 17);
        sViewsWithIds.put(R.id.scrollLayout, 18);
        sViewsWithIds.put(R.id.barLayout, 19);
        sViewsWithIds.put(R.id.scrollContent, 20);
        sViewsWithIds.put(R.id.contentTop, 21);
        sViewsWithIds.put(R.id.promotion2Layout, 22);
        sViewsWithIds.put(R.id.informLayout, 23);
        sViewsWithIds.put(R.id.tvInform, 24);
        sViewsWithIds.put(R.id.recyclerImg, 25);
        sViewsWithIds.put(R.id.couponLayout, 26);
        sViewsWithIds.put(R.id.busCouponRecycler, 27);
        sViewsWithIds.put(R.id.tabLayoutLayout, 28);
        sViewsWithIds.put(R.id.tabLayout, 29);
        sViewsWithIds.put(R.id.mViewPager, 30);
        sViewsWithIds.put(R.id.shopPreLayout, 31);
        sViewsWithIds.put(R.id.vbg, 32);
        sViewsWithIds.put(R.id.txtLeft, 33);
        sViewsWithIds.put(R.id.clearCart, 34);
        sViewsWithIds.put(R.id.nestedBottom, 35);
        sViewsWithIds.put(R.id.recyclerShop, 36);
        sViewsWithIds.put(R.id.busTop, 37);
        sViewsWithIds.put(R.id.tvTitle, 38);
        sViewsWithIds.put(R.id.etSearch, 39);
    }

    /**
     * Kept here because the superclass constructor receives every slot except 0.
     */
    private final RelativeLayout rootLayout;
    /**
     * One handler per clickable view, each built with this binding and the number in its name,
     * which is the sourceId onClick switches on.
     */
    private final View.OnClickListener clickHandler2;
    private final View.OnClickListener clickHandler4;
    private final View.OnClickListener clickHandler6;
    private final View.OnClickListener clickHandler3;
    private final View.OnClickListener clickHandler5;
    private final View.OnClickListener clickHandler1;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full rebind; the -1 start value sets every bit,
     * so hasPendingBindings is true before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ClickBoundContentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and fills a 40-entry array, one entry per tagged or id-listed
        // view; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private ClickBoundContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[7]
                , (AppBarLayout) bindings[19]
                , (RecyclerView) bindings[27]
                , (LinearLayout) bindings[37]
                , (TextView) bindings[11]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[26]
                , (EditSearchView) bindings[39]
                , (LinearLayout) bindings[23]
                , (View) bindings[10]
                , (ImageView) bindings[2]
                , (RectImageView) bindings[17]
                , (ImageView) bindings[9]
                , (ImageView) bindings[5]
                , (ImageView) bindings[4]
                , (ImageView) bindings[6]
                , (ImageView) bindings[1]
                , (MainViewPager) bindings[30]
                , (NestedScrollView) bindings[35]
                , (FlexboxLayout) bindings[22]
                , (FlexboxLayout) bindings[14]
                , (RecyclerView) bindings[25]
                , (RecyclerView) bindings[36]
                , (LinearLayout) bindings[12]
                , (RelativeLayout) bindings[20]
                , (CustomCoordinatorLayout) bindings[18]
                , (LinearLayout) bindings[3]
                , (RelativeLayout) bindings[31]
                , (TextView) bindings[16]
                , (TabLayout) bindings[29]
                , (LinearLayout) bindings[28]
                , (RelativeLayout) bindings[8]
                , (MarqueeTextView) bindings[24]
                , (TextView) bindings[13]
                , (TextView) bindings[15]
                , (TextView) bindings[38]
                , (TextView) bindings[33]
                , (FrameLayout) bindings[32]
        );
        // Clears the binding tags on the six tagged views once mapBindings has placed them in the
        // array.
        this.ivMore.setTag(null);
        this.ivUp.setTag(null);
        this.ivSearchStore.setTag(null);
        this.clickView6.setTag(null);
        this.ivBack.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.searchLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        clickHandler2 = new ClickListener(this, 2);
        clickHandler4 = new ClickListener(this, 4);
        clickHandler6 = new ClickListener(this, 6);
        clickHandler3 = new ClickListener(this, 3);
        clickHandler5 = new ClickListener(this, 5);
        clickHandler1 = new ClickListener(this, 1);
        // Sets bit 0x2 and requests a rebind, so the listeners are attached on the next pass.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 37 is handled; any other id returns false and changes nothing, so the
        // caller can tell this layout has no such variable.
        boolean variableSet = true;
        if (37 == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for id 37.
            setViewModel((NonNullClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(NonNullClickListener ViewModel) {
        // onClick reads this field at click time, so a new view model takes effect through
        // listeners that are already attached.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Set under the same lock as executeBindings and invalidateAll; executeBindings tests
            // only bit 0x2, so this bit alone attaches nothing.
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 37 are told first, then a rebind is requested.
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and reset together under the lock, so a bit set by another thread
        // during this pass survives for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs only on the full-rebind bit 0x2, as after invalidateAll; a pass caused only by
        // setViewModel (bit 0x1) skips it.
        if ((dirtyFlags & 0x2) != 0) {
            // Views pair with ids as ivBack 1, ivMore 2, searchLayout 3, ivSearchStore 4, ivUp 5,
            // clickView6 6; for example a tap on ivUp goes through clickHandler5 to case 5 of
            // onClick.
            this.ivMore.setOnClickListener(clickHandler2);
            this.ivUp.setOnClickListener(clickHandler5);
            this.ivSearchStore.setOnClickListener(clickHandler4);
            this.clickView6.setOnClickListener(clickHandler6);
            this.ivBack.setOnClickListener(clickHandler1);
            this.searchLayout.setOnClickListener(clickHandler3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, from the -1 start value or later calls, until
            // executeBindings clears them.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending bit 0x1 is replaced; executeBindings acts on
            // 0x2 alone.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        boolean ViewModelJavaLangObjectNull = false;
        // ViewModel != null
        switch (sourceId) {
            // Every case reads mViewModel once into a local and passes the clicked view to its
            // onClick only if it is non-null, so a click with no view model is ignored; an id
            // outside 1 to 6 matches no case. Id 2 comes from ivMore.
            case 2:
                // Reading the field once keeps the null check and the call on the same object even
                // if setViewModel runs in between.
                NonNullClickListener ViewModel = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel.onClick(callbackArg_0);
                }
                break;
            // Id 4, from ivSearchStore.
            case 4:
                NonNullClickListener ViewModel1 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel1 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel1.onClick(callbackArg_0);
                }
                break;
            // Id 6, from clickView6.
            case 6:
                NonNullClickListener ViewModel2 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel2 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel2.onClick(callbackArg_0);
                }
                break;
            // Id 3, from searchLayout.
            case 3:
                NonNullClickListener ViewModel3 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel3 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel3.onClick(callbackArg_0);
                }
                break;
            // Id 5, from ivUp.
            case 5:
                NonNullClickListener ViewModel4 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel4 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel4.onClick(callbackArg_0);
                }
                break;
            // Id 1, from ivBack.
            case 1:
                NonNullClickListener ViewModel5 = this.mViewModel;
                ViewModelJavaLangObjectNull = (ViewModel5 != null);
                if (ViewModelJavaLangObjectNull) {
                    ViewModel5.onClick(callbackArg_0);
                }
                break;
        }
    }
}
