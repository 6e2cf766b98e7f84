/*
 * Holds typed references to the video play screen's player view and progress image, plus back
 * listener and loading helper variables. Views are fixed at construction. The variables sit in
 * protected fields that the getters read and the abstract setters are declared for.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity video play layout: its views with ids, and the screen's variables.
 */
public abstract class VideoPlayBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.video.VideoListPlayer videoPlayer;
    public final ImageView blockProgress;

    protected View.OnClickListener mBackListener;
    protected Object mLoadingHelper;

    protected VideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.video.VideoListPlayer videoPlayer, ImageView blockProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.videoPlayer = videoPlayer;
        this.blockProgress = blockProgress;
    }

    public abstract void setBackListener(View.OnClickListener backListener);

    public abstract void setLoadingHelper(Object loadingHelper);

    /**
     * Null until assigned, because the constructor leaves both variables unset.
     */
    public View.OnClickListener getBackListener() {
        return mBackListener;
    }

    public Object getLoadingHelper() {
        return mLoadingHelper;
    }
}
