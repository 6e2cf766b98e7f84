/*
 * Wraps an inflated layout rooted at a LinearLayout, passing fourteen id-bearing views to the
 * parent binding and routing one click listener to five of them. The public constructor has
 * mapBindings fill a 15-slot array (slot 0 the root, slots 1 to 14 from sViewsWithIds), and the
 * private constructor casts each slot into the superclass before calling invalidateAll.
 * setViewModel, called directly or through setVariable, sets dirty bit 0x1 and requests a rebind;
 * executeBindings later reads and clears the flags under the instance lock and attaches the
 * listener when 0x1 was set.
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
 * Binds the activity comment add layout.
 */
public class ActivityCommentAddBinding extends CommentAddBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot numbers must match the
     * casts in the private constructor, so R.id.etComment in slot 13 is cast to EditText.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.praiseBar, 1);
        sViewsWithIds.put(R.id.et, 2);
        sViewsWithIds.put(R.id.btnAnonymous, 3);
        sViewsWithIds.put(R.id.flexLayout, 4);
        sViewsWithIds.put(R.id.imgSelect, 5);
        sViewsWithIds.put(R.id.addPhoto, 6);
        sViewsWithIds.put(R.id.include8, 7);
        sViewsWithIds.put(R.id.imgStore, 8);
        sViewsWithIds.put(R.id.storeName, 9);
        sViewsWithIds.put(R.id.ivAdd, 10);
        sViewsWithIds.put(R.id.ivAnonymous, 11);
        sViewsWithIds.put(R.id.relCompliant, 12);
        sViewsWithIds.put(R.id.etComment, 13);
        sViewsWithIds.put(R.id.llChooseComment, 14);
    }
    private final LinearLayout mboundView0;
    /**
     * All bits start set until the constructor's invalidateAll replaces them with 0x3; bit 0x1 is
     * the only bit executeBindings tests.
     */
    private long mDirtyFlags = -1;

    public ActivityCommentAddBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private ActivityCommentAddBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (au.com.eldeza.android.widget.StarCommitView) bindings[1]
                , (EditText) bindings[2]
                , (CheckBox) bindings[3]
                , (LinearLayout) bindings[4]
                , (au.com.eldeza.android.widget.ImgSelectLayout) bindings[5]
                , (View) bindings[6]
                , (View) bindings[7]
                , (ImageView) bindings[8]
                , (TextView) bindings[9]
                , (ImageView) bindings[10]
                , (ImageView) bindings[11]
                , (View) bindings[12]
                , (EditText) bindings[13]
                , (LinearLayout) bindings[14]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the views that are found receive whatever mViewModel
        // holds at that time, even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Accepts only variable id 37; any other id returns false so the caller can tell the
        // variable does not belong here, and a value that is not a NonNullClickListener fails the
        // cast with ClassCastException.
        if (37 == variableId) {
            setViewModel((NonNullClickListener) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(NonNullClickListener viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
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
        if ((dirtyFlags & 0x1L) != 0) {
            // Looks each view up from the root by id on every pass rather than using the
            // superclass fields, and skips an id that finds no view, so one listener instance
            // serves every view that is found.
            for (int id : new int[] {R.id.ivAdd, R.id.ivAnonymous, R.id.relCompliant, R.id.etComment, R.id.llChooseComment}) {
                View view = getRoot().findViewById(id);
                if (view != null) view.setOnClickListener(mViewModel);
            }
        }
    }
}
