/*
 * Binds a feedback form layout into FeedBackBinding and spreads a single click listener over three
 * of its views. The layout has an edit field, a photo picker, a submit button and two more text
 * views. setListener stores the listener, marks bit 0x1, notifies observers of property 5 and asks
 * for a rebind. executeBindings then copies and clears the flags under the lock. When bit 0x1 was
 * set, it gives the same listener to btnSubmit, etFeedBackContent and tvSelectPhoto. The
 * constructor's invalidateAll sets that bit, so the first pass wires all three.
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
 * Binds the fragment feed back layout and hands the click listener to its clickable views.
 */
public class FragmentFeedBackBinding extends FeedBackBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot indexes 1 to 8, passed to mapBindings with length 9; mapped views that executeBindings
     * does not touch are only exposed as superclass fields.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.et, 2);
        sViewsWithIds.put(R.id.imgSelect, 3);
        sViewsWithIds.put(R.id.flexLayout, 4);
        sViewsWithIds.put(R.id.addPhoto, 5);
        sViewsWithIds.put(R.id.btnSubmit, 6);
        sViewsWithIds.put(R.id.etFeedBackContent, 7);
        sViewsWithIds.put(R.id.tvSelectPhoto, 8);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;

    public FragmentFeedBackBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private FragmentFeedBackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional, so each cast must match both the superclass parameter order
        // and the view class the layout declares for that id; a mismatch fails with
        // ClassCastException during construction.
        super(bindingComponent, root, 0
                , (View) bindings[1]
                , (EditText) bindings[2]
                , (au.com.eldeza.android.widget.ImgSelectLayout) bindings[3]
                , (LinearLayout) bindings[4]
                , (View) bindings[5]
                , (TextView) bindings[6]
                , (View) bindings[7]
                , (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x3 includes 0x1, the bit executeBindings tests, so a full invalidate rewires all
            // three clickable views.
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: invalidateAll leaves 0x3, and 0x3 & 0x1 is nonzero, so all three views get
        // mListener; one listener instance must then handle clicks from each of them.
        if ((dirtyFlags & 0x1L) != 0) {
            btnSubmit.setOnClickListener(mListener);
            etFeedBackContent.setOnClickListener(mListener);
            tvSelectPhoto.setOnClickListener(mListener);
        }
    }
}
