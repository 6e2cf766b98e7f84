/*
 * Holds a video list screen's progress image and two variables: a back-button listener and a
 * loading helper. Both setters are abstract, and the getters read the protected fields, which stay
 * null until they are assigned.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity user video play list layout: its views with ids, and the screen's variables.
 */
public abstract class UserVideoListBinding extends ViewDataBinding {
    public final ImageView blockProgress;

    protected View.OnClickListener mBackListener;
    /**
     * Typed as Object, so callers of getLoadingHelper must cast the result.
     */
    protected Object mLoadingHelper;

    protected UserVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView blockProgress) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blockProgress = blockProgress;
    }

    public abstract void setBackListener(View.OnClickListener backListener);

    public abstract void setLoadingHelper(Object loadingHelper);

    public View.OnClickListener getBackListener() {
        return mBackListener;
    }

    public Object getLoadingHelper() {
        return mLoadingHelper;
    }
}
