/*
 * Maps the twenty id'd views of the address form, including three check boxes and an
 * ImgSelectLayout, onto AddressAddBinding's fields, and binds one variable, the click listener.
 * Calling setClickListener, or setVariable with id 5, stores it, sets dirty bit 0x1 and schedules
 * a rebind. executeBindings then gives the listener to four views: llLocation, btnAdd, imgLeft and
 * imgRight. The edit texts and check boxes get no listener from this class.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the activity address add layout and hands the click listener to its clickable views.
 */
public class ActivityAddressAddBinding extends AddressAddBinding {
    /**
     * Null: nothing is bound as a child binding, so include is taken as a plain View by its id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.etPhone, 3);
        sViewsWithIds.put(R.id.tAddress, 4);
        sViewsWithIds.put(R.id.etNumCard, 5);
        sViewsWithIds.put(R.id.etPidNum, 6);
        // The check boxes are listed a3, a2, a1, so slots 7 to 9 hold them in that order and are
        // passed to the constructor that way.
        sViewsWithIds.put(R.id.tag_a3, 7);
        sViewsWithIds.put(R.id.tag_a2, 8);
        sViewsWithIds.put(R.id.tag_a1, 9);
        sViewsWithIds.put(R.id.tagLayout, 10);
        sViewsWithIds.put(R.id.tarr, 11);
        sViewsWithIds.put(R.id.interLayout, 12);
        sViewsWithIds.put(R.id.pidImgLayout, 13);
        sViewsWithIds.put(R.id.imgSelect, 14);
        sViewsWithIds.put(R.id.imgLeft, 15);
        sViewsWithIds.put(R.id.imgRight, 16);
        sViewsWithIds.put(R.id.leftLayout, 17);
        sViewsWithIds.put(R.id.rightLayout, 18);
        sViewsWithIds.put(R.id.llLocation, 19);
        sViewsWithIds.put(R.id.btnAdd, 20);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityAddressAddBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots: the root at 0 plus the 20 ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private ActivityAddressAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow slots 1 to 20. Renumbering sViewsWithIds without reordering these
        // casts hands views to the wrong fields or fails a cast with ClassCastException.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (EditText) bindings[2]
                , (EditText) bindings[3]
                , (TextView) bindings[4]
                , (EditText) bindings[5]
                , (EditText) bindings[6]
                , (CheckBox) bindings[7]
                , (CheckBox) bindings[8]
                , (CheckBox) bindings[9]
                , (LinearLayout) bindings[10]
                , (View) bindings[11]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[13]
                , (au.com.eldeza.android.widget.ImgSelectLayout) bindings[14]
                , (ImageView) bindings[15]
                , (ImageView) bindings[16]
                , (LinearLayout) bindings[17]
                , (LinearLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (TextView) bindings[20]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's binding tag and then calling setRootTag ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 contains the listener bit, so the first pass runs the listener branch even when
            // none was set and writes null to the four views.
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
        if (5 == variableId) {
            setClickListener((View.OnClickListener) variable);
            return true;
        }
        // Any id but 5 returns false, meaning the variable is not part of this layout.
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no local fields are observed (count 0 above).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Copying and clearing under one lock means a listener set while this pass runs marks
            // 0x1 again and is applied on the next pass.
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            llLocation.setOnClickListener(mClickListener);
            btnAdd.setOnClickListener(mClickListener);
            imgLeft.setOnClickListener(mClickListener);
            imgRight.setOnClickListener(mClickListener);
        }
    }
}
