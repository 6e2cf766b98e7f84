/*
 * Declares the three views and two variables of the video player layout, so callers can depend on
 * this type while LayoutVideoPlayerBindingImpl supplies the setters. Subclasses pass the views
 * they find to the protected constructor. bind looks up a binding for an existing view through the
 * default DataBindingComponent and the layout id, and casts the result to this type.
 */
package au.com.eldeza.android;

import android.view.TextureView;
import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of layout/layout_video_player, shared by its users; LayoutVideoPlayerBindingImpl binds them.
 */
public abstract class LayoutVideoPlayerBinding extends ViewDataBinding {
    public final View coverView;
    public final ProgressBar progressBar;
    public final TextureView textureView;
    protected String mCoverUrl;
    /**
     * Boxed, so it may be null until setPaused is called, and a caller unboxing getPaused must
     * allow for that.
     */
    protected Boolean mPaused;

    protected LayoutVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, View coverView, ProgressBar progressBar, TextureView textureView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverView = coverView;
        this.progressBar = progressBar;
        this.textureView = textureView;
    }

    public static LayoutVideoPlayerBinding bind(View view) {
        // The layout id is given explicitly, so the view passed in must come from
        // layout_video_player.
        return (LayoutVideoPlayerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.layout_video_player);
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public Boolean getPaused() {
        return mPaused;
    }

    public abstract void setCoverUrl(String coverUrl);

    public abstract void setPaused(Boolean paused);
}
