/*
 * Wraps an inflated layout rooted at a LinearLayout, handing twelve id-bearing views to the parent
 * binding and giving one click listener to two of them, ivImg and et. Construction fills a 13-slot
 * array through mapBindings, casts slots 1 to 12 into the superclass and calls invalidateAll.
 * setListener, or setVariable with id 5, stores the listener, sets dirty bit 0x1 and requests a
 * rebind, which later runs executeBindings.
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

/**
 * Binds the activity compliant detail layout and hands the click listener to its clickable views.
 */
public class ActivityCompliantDetailBinding extends CompliantDetailBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must agree with the casts in the private constructor; for example R.id.et
     * maps to slot 6, which is cast to EditText and becomes the et field the listener is attached
     * to.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.orderSn, 2);
        sViewsWithIds.put(R.id.tinfo, 3);
        sViewsWithIds.put(R.id.objectLayout, 4);
        sViewsWithIds.put(R.id.imgSelect, 5);
        sViewsWithIds.put(R.id.et, 6);
        sViewsWithIds.put(R.id.etPname, 7);
        sViewsWithIds.put(R.id.etPnum, 8);
        sViewsWithIds.put(R.id.tObjectName, 9);
        sViewsWithIds.put(R.id.flexLayout, 10);
        sViewsWithIds.put(R.id.addPhoto, 11);
        sViewsWithIds.put(R.id.ivImg, 12);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public ActivityCompliantDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private ActivityCompliantDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[4]
                , (au.com.eldeza.android.widget.ImgSelectLayout) bindings[5]
                , (EditText) bindings[6]
                , (EditText) bindings[7]
                , (EditText) bindings[8]
                , (TextView) bindings[9]
                , (LinearLayout) bindings[10]
                , (View) bindings[11]
                , (ImageView) bindings[12]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes bit 0x1, so a full invalidation re-attaches the listener even when it
            // has not changed.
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
        // Any id other than 5 returns false and leaves the binding untouched.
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
        // The flags are copied and zeroed in one locked block so a setter on another thread cannot
        // set a bit that is then wiped without being bound.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            ivImg.setOnClickListener(mListener);
            et.setOnClickListener(mListener);
        }
    }
}
