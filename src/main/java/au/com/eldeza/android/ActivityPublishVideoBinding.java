/*
 * Declares the binding for the publish-video screen. It holds one public title layout view and
 * four variables: a view model and three click listeners, for choosing the cover, choosing the
 * video and submitting. The setters are abstract so the concrete binding can set its own dirty bit
 * and request a rebind. The getters return the stored fields, which are null until set.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity publish video layout: its views with ids, and the screen's variables.
 */
public abstract class ActivityPublishVideoBinding extends ViewDataBinding {
    public final LinearLayout titleLayout;

    /**
     * Source of the video path, cover path and title that the concrete binding displays.
     */
    protected VideoCoverViewModel mVModel;
    protected View.OnClickListener mCoverSelectListener;
    protected View.OnClickListener mVideoSelectListener;
    protected View.OnClickListener mSubmitListener;

    protected ActivityPublishVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout titleLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleLayout = titleLayout;
    }

    /**
     * ActivityPublishVideoBindingImpl stores the model before requesting a rebind, so the binding
     * pass reads the new one.
     */
    public abstract void setVModel(VideoCoverViewModel vModel);

    public abstract void setCoverSelectListener(View.OnClickListener coverSelectListener);

    public abstract void setVideoSelectListener(View.OnClickListener videoSelectListener);

    public abstract void setSubmitListener(View.OnClickListener submitListener);

    public VideoCoverViewModel getVModel() {
        return mVModel;
    }

    public View.OnClickListener getCoverSelectListener() {
        return mCoverSelectListener;
    }

    public View.OnClickListener getVideoSelectListener() {
        return mVideoSelectListener;
    }

    public View.OnClickListener getSubmitListener() {
        return mSubmitListener;
    }
}
