/*
 * Wires a 49-slot layout into the view fields of ActivityBinding. The static table maps 48 view
 * ids to slots 1 to 48, mapBindings fills an array from the inflated root, and the private
 * constructor casts each slot into the base constructor in order, with the root at slot 0. The
 * dirty flag starts at -1; the constructor's invalidateAll sets it to 1 and asks for a rebind, and
 * executeBindings resets it to 0 without touching any view. Only a view model can be set, and
 * storing it triggers no rebind.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds the real-estate page container.
 */
public class EstIncludeFframelayoutBinding extends ActivityBinding {

    /**
     * Null because no included layout of this one gets its own binding object.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Each slot number must match the index
     * that the private constructor reads for that view, or views land in the wrong fields or a
     * cast throws ClassCastException.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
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
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction until
     * executeBindings runs.
     */
    private long mDirtyFlags = -1;

    public EstIncludeFframelayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 49 slots: index 0 for the root and one slot for each of the 48 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds));
    }

    /**
     * Each cast must match the real view class at that id, or construction fails with
     * ClassCastException. The argument order must also match the base constructor's parameter
     * order.
     */
    private EstIncludeFframelayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        ((View) bindings[0]).setTag(null);
        // The root's tag was cleared just above; this call attaches the binding to the root so it
        // can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, whose only effect here is clearing the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This lock pairs with the ones in hasPendingBindings and executeBindings, so the flag is
        // read and written under one monitor.
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // Only variable id 37 is accepted, and any other id returns false. The value is cast to
        // NonNullClickListener, so a value of another type throws ClassCastException.
        if (37 == variableId) {
            setViewModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        // Stores the listener in the base field without setting a dirty bit or requesting a
        // rebind, so this call updates nothing on screen.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no change ever leads
        // to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole binding pass: no view is written, so the views keep
        // whatever the layout resource or caller code set.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
