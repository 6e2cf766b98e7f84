/*
 * Binds the shop cart screen to a NonNullClickListener view model. mapBindings fills 46 slots, one
 * of which is the included shop-car layout, and the constructor passes the views to
 * MainPageBinding and creates seven ClickListeners. executeBindings hands the view model down to
 * the included binding, attaches the listeners on a full rebind, then runs the included binding's
 * own pending work. Clicks return through onClick, which forwards every known source id to the
 * current view model. Pending state, invalidation and the lifecycle owner are also passed down to
 * the included binding.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.CustomCoordinatorLayout;
import au.com.eldeza.android.widget.EditSearchView;
import au.com.eldeza.android.widget.FlowTagLayout;
import au.com.eldeza.android.widget.MainViewPager;
import au.com.eldeza.android.widget.MarqueeTextView;
import au.com.eldeza.android.widget.TitleRecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class ShopCartFragmentBinding extends MainPageBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        // 46 is the total slot count, the same number passed to mapBindings.
        includes = new ViewDataBinding.IncludedLayouts(46);
        // Declares one include inside slot 0's layout: layout_shop_car2 lands in slot 8 and is
        // cast to ShopCarBinding in the constructor.
        includes.setIncludes(0, new String[]{"layout_shop_car2"}, new int[]{8}, new int[]{R.layout.layout_shop_car2});
        // Ids are mapped to slots 9 to 45; slots 0 to 7 are filled without an id entry, and slot 8
        // by the include.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.saveBottomLayout, 9);
        viewsWithIds.put(R.id.listManageLayout, 10);
        viewsWithIds.put(R.id.selectAllLayout, 11);
        viewsWithIds.put(R.id.action_confirm, 12);
        viewsWithIds.put(R.id.labelTextView, 13);
        viewsWithIds.put(R.id.priceTextView, 14);
        viewsWithIds.put(R.id.checkLayout, 15);
        viewsWithIds.put(R.id.checkTextView, 16);
        viewsWithIds.put(R.id.removeTextView, 17);
        viewsWithIds.put(R.id.action_collect, 18);
        viewsWithIds.put(R.id.selectAllTextView, 19);
        viewsWithIds.put(R.id.action_earn_money, 20);
        viewsWithIds.put(R.id.earnMoneyImageView, 21);
        viewsWithIds.put(R.id.default_delivery, 22);
        viewsWithIds.put(R.id.deliveryTypeToggleLayout, 23);
        viewsWithIds.put(R.id.toggleView, 24);
        viewsWithIds.put(R.id.pickupTitleView, 25);
        viewsWithIds.put(R.id.addressTitleView, 26);
        viewsWithIds.put(R.id.rbPickup, 27);
        viewsWithIds.put(R.id.deliveryTypeLabel1, 28);
        viewsWithIds.put(R.id.deliveryTypeTimeView, 29);
        viewsWithIds.put(R.id.freeDeliveryTypeLayout, 30);
        viewsWithIds.put(R.id.colorCheckLayout, 31);
        viewsWithIds.put(R.id.tagColor, 32);
        viewsWithIds.put(R.id.colorManageLayout, 33);
        viewsWithIds.put(R.id.flexboxColorLayout, 34);
        viewsWithIds.put(R.id.sizeManageLayout, 35);
        viewsWithIds.put(R.id.tagSize, 36);
        viewsWithIds.put(R.id.storesWaitingLabel, 37);
        viewsWithIds.put(R.id.tabLayout, 38);
        viewsWithIds.put(R.id.shopCartEmptyView, 39);
        viewsWithIds.put(R.id.emptyPromptView, 40);
        viewsWithIds.put(R.id.goShoppingLayout, 41);
        viewsWithIds.put(R.id.editExpiredLayout, 42);
        viewsWithIds.put(R.id.actionFavoriteExpired, 43);
        viewsWithIds.put(R.id.expiredTextView, 44);
        viewsWithIds.put(R.id.action_delete, 45);
    }

    /**
     * Slot 0, held as a RelativeLayout; it is the only mapped slot not passed to the superclass.
     */
    private final android.widget.RelativeLayout rootLayout;
    private final android.view.View.OnClickListener clickListener5;
    private final android.view.View.OnClickListener clickListener2;
    private final android.view.View.OnClickListener clickListener1;
    private final android.view.View.OnClickListener clickListener3;
    private final android.view.View.OnClickListener clickListener6;
    private final android.view.View.OnClickListener clickListener4;
    private final android.view.View.OnClickListener clickListener7;

    /**
     * Bit 0x1 means the included binding changed, 0x2 a new view model and 0x4 a full rebind. The
     * starting value -1L sets every bit until the constructor's invalidateAll overwrites it with
     * 0x4.
     */
    private long dirtyFlags = -1L;

    public ShopCartFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks root once and returns the 46-slot array that the private constructor
        // reads by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 46, includes, viewsWithIds));
    }

    private ShopCartFragmentBinding(DataBindingComponent bindings, View root, Object[] os) {
        // The 1 is the number of observed fields, and onFieldChange treats local field 0 as the
        // ShopCarBinding. The arguments do not follow slot order, so each cast must match the
        // superclass parameter in that position, or construction throws ClassCastException.
        super(bindings, root, 1, (ShopCarBinding) os[8], (LinearLayout) os[31], (AppBarLayout) os[20], (LinearLayout) os[43],
                (TextView) os[12], (TextView) os[24], (LinearLayout) os[23], (TextView) os[26], (LinearLayout) os[25],
                (TextView) os[37], (ImageView) os[41], (LinearLayout) os[22], (LinearLayout) os[2],
                (RelativeLayout) os[39], (EditSearchView) os[45], (FrameLayout) os[40], (LinearLayout) os[28],
                (View) os[11], (ImageView) os[3], (RoundedImageView) os[18], (ImageView) os[10], (ImageView) os[6],
                (ImageView) os[5], (ImageView) os[7], (ImageView) os[1], (MainViewPager) os[33], (FlowTagLayout) os[27],
                (FlowTagLayout) os[14], (RecyclerView) os[42], (RecyclerView) os[30], (TitleRecyclerView) os[15],
                (RecyclerView) os[38], (RelativeLayout) os[21], (CustomCoordinatorLayout) os[19], (LinearLayout) os[4],
                (RelativeLayout) os[34], (TextView) os[17], (TabLayout) os[32], (RelativeLayout) os[9],
                (MarqueeTextView) os[29], (TextView) os[13], (TextView) os[16], (TextView) os[44], (TextView) os[36],
                (FrameLayout) os[35]);
        // initialize components
        this.couponLayout.setTag(null);
        // These are the seven clickable views; together with rootLayout they are the mapped views
        // whose tags are cleared.
        this.backIcon.setTag(null);
        this.favoriteIcon.setTag(null);
        this.ivSearchStore.setTag(null);
        this.menuIcon.setTag(null);
        this.ivUp.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) os[0];
        this.rootLayout.setTag(null);
        this.searchLayout.setTag(null);
        // Lets the binding be retrieved from root later.
        setRootTag(root);

        // Each listener reports its id to onClick; which view gets which is set in
        // executeBindings.
        clickListener5 = new ClickListener(this, 5);
        clickListener2 = new ClickListener(this, 2);
        clickListener1 = new ClickListener(this, 1);
        clickListener3 = new ClickListener(this, 3);
        clickListener6 = new ClickListener(this, 6);
        clickListener4 = new ClickListener(this, 4);
        clickListener7 = new ClickListener(this, 7);
        // Runs after all seven listeners exist, so the first executeBindings never attaches a null
        // listener.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        // 37 is the view model id; other ids return false, and a value of the wrong type throws
        // ClassCastException on the cast.
        if (37 == variableId) {
            setViewModel((au.com.eldeza.android.NonNullClickListener) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts too, because executeBindings runs it through
        // executeBindingsOn.
        if (LayoutShopCar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 rather than ORing it. Losing 0x1 and 0x2 is harmless, because 0x4 alone
            // passes both branches of executeBindings.
            dirtyFlags = 0x4L;
        }
        // The included binding is invalidated too, so it also rebinds fully when executeBindingsOn
        // runs.
        LayoutShopCar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setViewModel(au.com.eldeza.android.NonNullClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass forward this view model to the included ShopCarBinding
            // without reattaching listeners.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so both follow one lifecycle.
        LayoutShopCar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included ShopCarBinding, is observed; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onChangeShopCar((au.com.eldeza.android.ShopCarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShopCar(au.com.eldeza.android.ShopCarBinding shopCar, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                // Marks 0x1 and returns true so a rebind is requested. executeBindings has no
                // branch for 0x1; the include's work runs through executeBindingsOn, which is
                // called on every pass.
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing in one locked step keeps bits raised while bindings run for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
        // 0x6 covers a new view model (0x2) and a full rebind (0x4). For example, after
        // setViewModel the flags are 0x2: 0x2 & 0x6 is 0x2, so the include receives the view
        // model, while 0x2 & 0x4 is 0, so the listeners stay as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            // The included layout receives the same view model that this binding forwards clicks
            // to.
            this.LayoutShopCar.setViewModel(viewModel);
        }
        // Listeners are attached only on a full rebind, and the constructor's invalidateAll
        // ensures the first pass is one.
        if ((dirtyFlags & 0x4L) != 0) {
            // Ids by view: couponLayout 2, backIcon 3, favoriteIcon 6, ivSearchStore 5, menuIcon 7,
            // ivUp 1, searchLayout 4.
            this.couponLayout.setOnClickListener(this.clickListener2);
            this.backIcon.setOnClickListener(this.clickListener3);
            this.favoriteIcon.setOnClickListener(this.clickListener6);
            this.ivSearchStore.setOnClickListener(this.clickListener5);
            this.menuIcon.setOnClickListener(this.clickListener7);
            this.ivUp.setOnClickListener(this.clickListener1);
            this.searchLayout.setOnClickListener(this.clickListener4);
        }
        // Runs on every pass, after the view model is handed down, so the include applies it in
        // this same pass.
        ViewDataBinding.executeBindingsOn(LayoutShopCar);

    }

    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        // Every case passes the clicked view to the same view model method. A null view model
        // drops the click, and an id outside 1 to 7 does nothing.
        switch (sourceId) {
            case 5: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 1: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 3: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 6: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 4: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            case 7: {
                // verify non null and set relevant listener click
                au.com.eldeza.android.NonNullClickListener viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel) != null;
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }

}
