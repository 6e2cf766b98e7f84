/*
 * Data binding for a product detail screen with an included shop car layout: it maps 46 view slots
 * into the superclass, attaches five click listeners and pushes the view model into the include.
 * Dirty bits drive executeBindings: 0x1 is set when the include reports a change, 0x2 when the
 * view model is set, and 0x4 by invalidateAll for a full bind. Every click, whichever view it came
 * from, goes through onClick to the view model's onClick with the clicked view.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ProductDetailBinding extends ProductBaseBinding implements ClickListener.ClickHandler {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 46 is the slot count; the include of layout_shop_car2 belongs to the root layout at
        // index 0 and fills slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(46);
        sIncludes.setIncludes(0
                , new String[]{"layout_shop_car2"}
                , new int[]{6}
                , new int[]{R.layout.layout_shop_car2});
        // Views with ids take slots 7 to 45; slots 0 to 5 remain for the root, the include and the
        // five views that receive click listeners.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.busTop, 7);
        sViewsWithIds.put(R.id.tvTitle, 8);
        sViewsWithIds.put(R.id.appBar, 9);
        sViewsWithIds.put(R.id.scrollContent, 10);
        sViewsWithIds.put(R.id.imglayout, 11);
        sViewsWithIds.put(R.id.ivMain, 12);
        sViewsWithIds.put(R.id.ivRecycler, 13);
        sViewsWithIds.put(R.id.vH, 14);
        sViewsWithIds.put(R.id.banner, 15);
        sViewsWithIds.put(R.id.goodInfo, 16);
        sViewsWithIds.put(R.id.goodName, 17);
        sViewsWithIds.put(R.id.tdes, 18);
        sViewsWithIds.put(R.id.unit, 19);
        sViewsWithIds.put(R.id.price, 20);
        sViewsWithIds.put(R.id.oPrice, 21);
        sViewsWithIds.put(R.id.pLayout, 22);
        sViewsWithIds.put(R.id.ivSub, 23);
        sViewsWithIds.put(R.id.usCount, 24);
        sViewsWithIds.put(R.id.ivPlus, 25);
        sViewsWithIds.put(R.id.ivPlus2, 26);
        sViewsWithIds.put(R.id.pLayout2, 27);
        sViewsWithIds.put(R.id.usCount2, 28);
        sViewsWithIds.put(R.id.scrollView, 29);
        sViewsWithIds.put(R.id.t, 30);
        sViewsWithIds.put(R.id.ivStore, 31);
        sViewsWithIds.put(R.id.storeName, 32);
        sViewsWithIds.put(R.id.star, 33);
        sViewsWithIds.put(R.id.slogan, 34);
        sViewsWithIds.put(R.id.webviewLayout, 35);
        sViewsWithIds.put(R.id.webview, 36);
        sViewsWithIds.put(R.id.vWline, 37);
        sViewsWithIds.put(R.id.ivr, 38);
        sViewsWithIds.put(R.id.recyclerComment, 39);
        sViewsWithIds.put(R.id.shopPreLayout, 40);
        sViewsWithIds.put(R.id.vbg, 41);
        sViewsWithIds.put(R.id.txtLeft, 42);
        sViewsWithIds.put(R.id.clearCart, 43);
        sViewsWithIds.put(R.id.nestedBottom, 44);
        sViewsWithIds.put(R.id.recyclerShop, 45);
    }
    /**
     * A value of -1 marks every bit dirty until invalidateAll() runs.
     */
    private long dirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener callback2;
    private final android.view.View.OnClickListener callback3;
    private final android.view.View.OnClickListener callback4;
    private final android.view.View.OnClickListener callback5;
    private final android.view.View.OnClickListener callback1;

    public ProductDetailBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree and fills an array of 46 views indexed by the slots
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private ProductDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed local fields. The included shop car binding is local field 0,
        // handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 1
            , (au.com.eldeza.android.ShopCarBinding) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[9]
            , (au.com.eldeza.android.widget.banner.SeBanner) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.makeramen.roundedimageview.RoundedImageView) bindings[31]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.RelativeLayout) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[44]
            , (android.widget.TextView) bindings[21]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[39]
            , (androidx.recyclerview.widget.RecyclerView) bindings[45]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.core.widget.NestedScrollView) bindings[29]
            , (android.widget.RelativeLayout) bindings[40]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[33]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[37]
            , (android.widget.FrameLayout) bindings[41]
            , (android.webkit.WebView) bindings[36]
            , (android.widget.LinearLayout) bindings[35]
            );
        // Clears the tags on the views from slots 1 to 5 now that they are mapped.
        this.backImage.setTag(null);
        this.shareImage.setTag(null);
        this.logoImage.setTag(null);
        // Slot 0 is the root RelativeLayout, which is not passed to the superclass, so it is kept
        // here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.infoLayout.setTag(null);
        this.moreLayout.setTag(null);
        setRootTag(root);
        // listeners
        this.callback2 = new ClickListener(this, 2);
        this.callback3 = new ClickListener(this, 3);
        this.callback4 = new ClickListener(this, 4);
        this.callback5 = new ClickListener(this, 5);
        this.callback1 = new ClickListener(this, 1);
        // Runs last so the first rebind sees every view and listener assigned; it also invalidates
        // the include.
        invalidateAll();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a setter that runs during this pass
        // sets bits for the next pass rather than losing them.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once so the include gets the same view model this pass saw.
        NonNullClickListener viewModel = this.mViewModel;

        // 0x6 matches a new view model or a full bind; setViewModel alone gives 0x2, which passes
        // here but not the listener check below.
        if ((dirtyFlags & 0x6L) != 0) {
            this.LayoutShopCar.setViewModel(viewModel);
        }
        // Listeners are attached only on a full bind (0x4), since the callback fields are fixed
        // for the binding's life.
        if ((dirtyFlags & 0x4L) != 0) {
            this.backImage.setOnClickListener(callback1);
            this.shareImage.setOnClickListener(callback2);
            this.logoImage.setOnClickListener(callback3);
            this.infoLayout.setOnClickListener(callback5);
            this.moreLayout.setOnClickListener(callback4);
        }
        // Runs the include's own pending bindings after this binding's, on every pass whatever
        // bits were set.
        executeBindingsOn(LayoutShopCar);
    }
    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's bits under the lock before asking the include, so the lock is not
        // held across the include's call.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the include counts as pending here too.
        if (LayoutShopCar.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // Cascades so the include also rebinds fully with the parent.
        LayoutShopCar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            // 37 is the variable id setViewModel also notifies; a value of another type throws
            // ClassCastException, and any other id returns false.
            if (37 == variableId) {
                setViewModel((NonNullClickListener) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included shop car binding; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeShopCar((au.com.eldeza.android.ShopCarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShopCar(au.com.eldeza.android.ShopCarBinding ShopCar, int fieldId) {
        // Only a whole-object change of the include sets bit 0x1 and returns true, which asks the
        // framework to rebind; specific field changes return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener ViewModel) {
        // The field is written before the dirty bit, so the pass triggered by requestRebind reads
        // the new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwarded so the include observes with the same lifecycle owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.LayoutShopCar.setLifecycleOwner(lifecycleOwner);
    }
    @Override
    public final void onClick(int sourceId, android.view.View callbackArg_0) {
        switch(sourceId) {
            // Source 1 is the back image.
            case 1: {
                // localize variables for thread safety
                // viewModel
                NonNullClickListener viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            // Source 2 is the share image.
            case 2: {
                // localize variables for thread safety
                // viewModel
                NonNullClickListener viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            // Source 3 is the logo image.
            case 3: {
                // localize variables for thread safety
                // viewModel
                NonNullClickListener viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            // Source 4 is the more layout.
            case 4: {
                // localize variables for thread safety
                // viewModel
                NonNullClickListener viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
            // Source 5 is the info layout.
            case 5: {
                // localize variables for thread safety
                // viewModel
                NonNullClickListener viewModel = this.mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
}
