/*
 * Declares the binding for the comment input dialog. It exposes the EditText and keeps the view
 * model as an untyped Object for a subclass to set and bind.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the dialog video comment input layout: its views with ids, and the screen's variables.
 */
public abstract class DialogVideoCommentInputBinding extends ViewDataBinding {
    public final EditText commentInput;

    protected Object mViewModel;

    protected DialogVideoCommentInputBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText commentInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.commentInput = commentInput;
    }

    /**
     * Uses the default component DataBindingUtil holds at call time. The cast holds only when the
     * view comes from dialog_video_comment_input.
     */
    public static DialogVideoCommentInputBinding bind(View view) {
        return (DialogVideoCommentInputBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.dialog_video_comment_input);
    }

    /**
     * Typed as Object, so any value is accepted here.
     */
    public abstract void setViewModel(Object viewModel);

    public Object getViewModel() {
        return mViewModel;
    }
}
