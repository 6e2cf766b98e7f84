/*
 * Declares the banner video player's four views and two variables, paused and cover URL, and
 * leaves the setters to a subclass. bind attaches a binding to a view that is already inflated
 * from the banner_video_player layout.
 */
package au.com.eldeza.android;

import android.view.TextureView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the banner video player layout: its views with ids, and the screen's variables.
 */
public abstract class BannerVideoPlayerBinding extends ViewDataBinding {
    public final TextureView textureView;
    public final View playStatus;
    public final View coverView;
    public final ProgressBar progressBar;

    protected boolean mPaused;
    /**
     * Typed Object, so any kind of cover reference can be stored; getCoverUrl returns it
     * unchanged.
     */
    protected Object mCoverUrl;

    protected BannerVideoPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextureView textureView, View playStatus, View coverView, ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textureView = textureView;
        this.playStatus = playStatus;
        this.coverView = coverView;
        this.progressBar = progressBar;
    }

    public static BannerVideoPlayerBinding bind(View view) {
        // Uses the default binding component and the layout id to choose the binding, then casts
        // it to this type.
        return (BannerVideoPlayerBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.banner_video_player);
    }

    public abstract void setPaused(boolean paused);

    public abstract void setCoverUrl(Object coverUrl);

    public boolean getPaused() {
        return mPaused;
    }

    public Object getCoverUrl() {
        return mCoverUrl;
    }
}
