/*
 * Keeps the comment EditText and the view model's comment text in step in both directions. Setting
 * the view model, or a change in its LiveData, sets bit 0x1. On the next executeBindings, that bit
 * re-registers observation of the LiveData and copies its value into the input. Bit 0x2 is set
 * only by invalidateAll, and it installs the watcher that writes typed text back. Setters, the
 * observer callback and executeBindings share mDirtyFlags under the object's lock.
 */
package au.com.eldeza.android;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

/**
 * Binds the dialog video comment input layout.
 */
public class DialogVideoCommentInputBindingImpl extends DialogVideoCommentInputBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Index 1 of the bindings array is the EditText handed to the superclass; index 0 is the
        // root.
        sViewsWithIds.put(R.id.commentInput, 1);
    }
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1;
    // The input's text is the view model's commentText both ways (what sendComment sends).
    private final InverseBindingListener commentTextCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            MutableLiveData<String> text = commentText();
            if (text != null) text.setValue(TextViewBindingAdapter.getTextString(commentInput));
        }
    };

    /**
     * Any view model that is not a VideoCommentViewModel, including null, yields null. Callers
     * then treat it as having no text source.
     */
    private MutableLiveData<String> commentText() {
        return mViewModel instanceof VideoCommentViewModel ? ((VideoCommentViewModel) mViewModel).getCommentText() : null;
    }

    public DialogVideoCommentInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private DialogVideoCommentInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot: slot 0 holds the comment-text LiveData.
        super(bindingComponent, root, 1
                , (EditText) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x3 covers both bits, so no pending work is dropped.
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
        // Only id 37 is recognised; any other id returns false and changes nothing.
        if (37 == variableId) {
            setViewModel(variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(Object viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field id 0 on slot 0 means the LiveData value itself changed, so the input is refreshed.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock means a change during binding sets fresh bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1L) != 0) {
            MutableLiveData<String> text = commentText();
            // Passing null clears slot 0, so an earlier view model's text stops triggering
            // rebinds.
            updateLiveDataRegistration(0, text);
            TextViewBindingAdapter.setText(commentInput, text == null ? null : text.getValue());
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only after invalidateAll, so the watcher is not re-added on every text update.
            TextViewBindingAdapter.setTextWatcher(commentInput, null, null, null, commentTextCallback);
        }
    }
}
