/*
 * Maps the goods detail layout's views to Java fields and keeps one click handler attached to the
 * busTop view. The id table gives each view a slot. The public constructor has mapBindings fill a
 * 79-slot array from the inflated tree. The private constructor passes slots 1–48 up to
 * ActivityBinding and keeps slots 49–78 in its own fields. Setting the handler, directly or
 * through setVariable, raises a dirty bit and requests a rebind; executeBindings later reads and
 * clears the bits under the object's lock and applies the current handler to busTop. The setters
 * and the binding pass share the dirty flags and mViewModel.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the mall goods detail screen.
 */
public class ActivityMailZhGoodsDetailBinding extends ActivityBinding {

    /**
     * No included layouts, so mapBindings resolves slots only from views of this tree and the id
     * table below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index in the bindings array. The private constructor reads views by these
     * indexes, so an entry's number and the cast at that index must change together.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots run from 1 to 78 with no gaps. Slot 0 is the view whose tag the constructor later
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view3, 1);
        sViewsWithIds.put(R.id.appBarLayout, 2);
        sViewsWithIds.put(R.id.panelLayout, 3);
        sViewsWithIds.put(R.id.leftLayout, 4);
        sViewsWithIds.put(R.id.leftText, 5);
        sViewsWithIds.put(R.id.rightLayout, 6);
        sViewsWithIds.put(R.id.contentLayout, 7);
        sViewsWithIds.put(R.id.rightText, 8);
        sViewsWithIds.put(R.id.bottomLayout, 9);
        sViewsWithIds.put(R.id.listContainer, 10);
        sViewsWithIds.put(R.id.bottomText, 11);
        sViewsWithIds.put(R.id.headerLayout, 12);
        sViewsWithIds.put(R.id.iconOne, 13);
        sViewsWithIds.put(R.id.iconTwo, 14);
        sViewsWithIds.put(R.id.iconThree, 15);
        sViewsWithIds.put(R.id.iconFour, 16);
        sViewsWithIds.put(R.id.overlayLayout, 17);
        sViewsWithIds.put(R.id.listView, 18);
        sViewsWithIds.put(R.id.iconFive, 19);
        sViewsWithIds.put(R.id.iconSix, 20);
        sViewsWithIds.put(R.id.icon_seven, 21);
        sViewsWithIds.put(R.id.icon_eight, 22);
        sViewsWithIds.put(R.id.icon_nine, 23);
        sViewsWithIds.put(R.id.nestedScrollView, 24);
        sViewsWithIds.put(R.id.textView, 25);
        sViewsWithIds.put(R.id.extraLayout, 26);
        sViewsWithIds.put(R.id.textViewC, 27);
        sViewsWithIds.put(R.id.contentLayoutB, 28);
        sViewsWithIds.put(R.id.listOne, 29);
        sViewsWithIds.put(R.id.listTwo, 30);
        sViewsWithIds.put(R.id.listThree, 31);
        sViewsWithIds.put(R.id.listFour, 32);
        sViewsWithIds.put(R.id.footerLayout, 33);
        sViewsWithIds.put(R.id.scrollView, 34);
        sViewsWithIds.put(R.id.panelLayoutB, 35);
        sViewsWithIds.put(R.id.textViewD, 36);
        sViewsWithIds.put(R.id.labelOne, 37);
        sViewsWithIds.put(R.id.labelTwo, 38);
        sViewsWithIds.put(R.id.labelThree, 39);
        sViewsWithIds.put(R.id.tabLayout, 40);
        sViewsWithIds.put(R.id.extraLayoutB, 41);
        sViewsWithIds.put(R.id.extraText, 42);
        sViewsWithIds.put(R.id.textViewE, 43);
        sViewsWithIds.put(R.id.textViewF, 44);
        sViewsWithIds.put(R.id.extraTextTwo, 45);
        sViewsWithIds.put(R.id.textViewG, 46);
        sViewsWithIds.put(R.id.divider, 47);
        sViewsWithIds.put(R.id.overlayLayoutB, 48);
        sViewsWithIds.put(R.id.LayoutShopCar, 49);
        sViewsWithIds.put(R.id.busTop, 50);
        sViewsWithIds.put(R.id.businessName, 51);
        sViewsWithIds.put(R.id.clearCart, 52);
        sViewsWithIds.put(R.id.goodName, 53);
        sViewsWithIds.put(R.id.goodsType, 54);
        sViewsWithIds.put(R.id.iTitle, 55);
        sViewsWithIds.put(R.id.ivBusiness, 56);
        sViewsWithIds.put(R.id.ivMain, 57);
        sViewsWithIds.put(R.id.ivPlus, 58);
        sViewsWithIds.put(R.id.ivRecycler, 59);
        sViewsWithIds.put(R.id.ivShare, 60);
        sViewsWithIds.put(R.id.moreLayout, 61);
        sViewsWithIds.put(R.id.oPrice, 62);
        sViewsWithIds.put(R.id.price, 63);
        sViewsWithIds.put(R.id.rComment, 64);
        sViewsWithIds.put(R.id.recyclerComment, 65);
        sViewsWithIds.put(R.id.recyclerDetail, 66);
        sViewsWithIds.put(R.id.recyclerRecommend, 67);
        sViewsWithIds.put(R.id.recyclerShop, 68);
        sViewsWithIds.put(R.id.rmbLayout, 69);
        sViewsWithIds.put(R.id.shopPreLayout, 70);
        sViewsWithIds.put(R.id.tDetail, 71);
        sViewsWithIds.put(R.id.tScore, 72);
        sViewsWithIds.put(R.id.tTypeInfo, 73);
        sViewsWithIds.put(R.id.tagsLayout, 74);
        sViewsWithIds.put(R.id.trmb, 75);
        sViewsWithIds.put(R.id.unit, 76);
        sViewsWithIds.put(R.id.vH, 77);
        sViewsWithIds.put(R.id.vShopBg, 78);
    }
    // Views of the goods page itself, past the slots the shared ActivityBinding holds.
    public final android.view.View LayoutShopCar;
    public final android.widget.RelativeLayout busTop;
    public final android.widget.TextView businessName;
    public final android.widget.LinearLayout clearCart;
    public final android.widget.TextView goodName;
    public final android.widget.LinearLayout goodsType;
    public final android.widget.TextView iTitle;
    public final android.widget.ImageView ivBusiness;
    public final android.widget.ImageView ivMain;
    public final android.widget.ImageView ivPlus;
    public final androidx.recyclerview.widget.RecyclerView ivRecycler;
    public final android.widget.ImageView ivShare;
    public final android.widget.LinearLayout moreLayout;
    public final android.widget.TextView oPrice;
    public final android.widget.TextView price;
    public final android.widget.RelativeLayout rComment;
    public final androidx.recyclerview.widget.RecyclerView recyclerComment;
    public final androidx.recyclerview.widget.RecyclerView recyclerDetail;
    public final androidx.recyclerview.widget.RecyclerView recyclerRecommend;
    public final androidx.recyclerview.widget.RecyclerView recyclerShop;
    public final android.widget.LinearLayout rmbLayout;
    public final android.widget.RelativeLayout shopPreLayout;
    public final android.widget.TextView tDetail;
    public final android.widget.TextView tScore;
    public final android.widget.TextView tTypeInfo;
    public final android.widget.LinearLayout tagsLayout;
    public final android.widget.TextView trmb;
    public final android.widget.TextView unit;
    public final android.view.View vH;
    public final android.view.View vShopBg;
    /**
     * Bit 0x1 means a full rebind and bit 0x2 means a new handler arrived. Starting at -1 sets
     * every bit, so hasPendingBindings reports true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityMailZhGoodsDetailBinding(DataBindingComponent bindingComponent, View root) {
        // 79 is the slot count, one more than the highest index 78 in sViewsWithIds. A new id must
        // get an index below this count, or the count must grow with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 79, sIncludes, sViewsWithIds));
    }

    /**
     * Casts each slot to the view type the layout declares there. If a slot holds a view of
     * another type, the cast throws ClassCastException while the binding is being built.
     */
    private ActivityMailZhGoodsDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1–48 go to the shared ActivityBinding constructor by position, so the order of
        // these casts must match that constructor's parameter list exactly.
        super(bindingComponent, root, 0
            , (View) bindings[1]
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (RecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[21]
            , (View) bindings[22]
            , (android.widget.RelativeLayout) bindings[23]
            , (androidx.core.widget.NestedScrollView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (RecyclerView) bindings[29]
            , (RecyclerView) bindings[30]
            , (RecyclerView) bindings[31]
            , (RecyclerView) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (androidx.core.widget.NestedScrollView) bindings[34]
            , (android.widget.RelativeLayout) bindings[35]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[39]
            , (com.google.android.material.tabs.TabLayout) bindings[40]
            , (android.widget.LinearLayout) bindings[41]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.view.View) bindings[47]
            , (android.widget.FrameLayout) bindings[48]);
        // Slots 49–78 are views that only this screen has; they are kept in public final fields so
        // callers reach them directly.
        this.LayoutShopCar = (android.view.View) bindings[49];
        this.busTop = (android.widget.RelativeLayout) bindings[50];
        this.businessName = (android.widget.TextView) bindings[51];
        this.clearCart = (android.widget.LinearLayout) bindings[52];
        this.goodName = (android.widget.TextView) bindings[53];
        this.goodsType = (android.widget.LinearLayout) bindings[54];
        this.iTitle = (android.widget.TextView) bindings[55];
        this.ivBusiness = (android.widget.ImageView) bindings[56];
        this.ivMain = (android.widget.ImageView) bindings[57];
        this.ivPlus = (android.widget.ImageView) bindings[58];
        this.ivRecycler = (androidx.recyclerview.widget.RecyclerView) bindings[59];
        this.ivShare = (android.widget.ImageView) bindings[60];
        this.moreLayout = (android.widget.LinearLayout) bindings[61];
        this.oPrice = (android.widget.TextView) bindings[62];
        this.price = (android.widget.TextView) bindings[63];
        this.rComment = (android.widget.RelativeLayout) bindings[64];
        this.recyclerComment = (androidx.recyclerview.widget.RecyclerView) bindings[65];
        this.recyclerDetail = (androidx.recyclerview.widget.RecyclerView) bindings[66];
        this.recyclerRecommend = (androidx.recyclerview.widget.RecyclerView) bindings[67];
        this.recyclerShop = (androidx.recyclerview.widget.RecyclerView) bindings[68];
        this.rmbLayout = (android.widget.LinearLayout) bindings[69];
        this.shopPreLayout = (android.widget.RelativeLayout) bindings[70];
        this.tDetail = (android.widget.TextView) bindings[71];
        this.tScore = (android.widget.TextView) bindings[72];
        this.tTypeInfo = (android.widget.TextView) bindings[73];
        this.tagsLayout = (android.widget.LinearLayout) bindings[74];
        this.trmb = (android.widget.TextView) bindings[75];
        this.unit = (android.widget.TextView) bindings[76];
        this.vH = (android.view.View) bindings[77];
        this.vShopBg = (android.view.View) bindings[78];
        ((View) bindings[0]).setTag(null);
        // Ties this binding to the root view; this runs after the slot-0 view's tag has been
        // cleared.
        setRootTag(root);
        // Sets bit 0x1 and schedules the first pass. Because 0x1 alone passes the 0x3 test in
        // executeBindings, that pass gives busTop whatever mViewModel holds at that time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces all flags with 0x1 instead of OR-ing, which drops a pending 0x2. Nothing is
        // lost, because the 0x3 test in executeBindings treats both bits the same way.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including the -1 start value, means a rebind is still owed.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Generic setter keyed by variable id. Only id 37 is accepted, and a value that is not a
        // NonNullClickListener makes the cast throw ClassCastException. Other ids return false,
        // which says this layout has no such variable.
        if (37 == variableId) {
            setViewModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        // Stores the handler, sets bit 0x2 under the lock, then requests a rebind; busTop sees the
        // new handler only when executeBindings runs. Example: flags 0, then setViewModel(h) makes
        // them 0x2, then executeBindings sees 0x2 & 0x3 = 0x2, clears the flags to 0 and calls
        // busTop.setOnClickListener(h).
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable fields are tracked, so every change
        // callback is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags in one locked step. A setter that runs after this point sets
        // its bit again and gets its own pass, instead of having that bit wiped by this one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the store row opens the goods' store through the screen's click handler
        if ((dirtyFlags & 0x3L) != 0) {
            busTop.setOnClickListener(mViewModel);
        }
    }
}
