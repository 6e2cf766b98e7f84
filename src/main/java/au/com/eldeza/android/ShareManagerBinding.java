/*
 * Holds the views of a share sheet as final fields: a close button, a background image, a content
 * layout and one row per share target. It also holds a listener variable, and getListener returns
 * whatever the subclass's setListener stored.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity share manager layout: its views with ids, and the screen's variables.
 */
public abstract class ShareManagerBinding extends ViewDataBinding {
    /**
     * qqshare and insshare are typed as plain View, unlike the LinearLayout rows, so only View
     * methods are available on them without a cast.
     */
    public final View qqshare;
    public final LinearLayout contentLayout;
    public final View insshare;
    public final ImageView ivClose;
    public final ImageView ivBackgroundAlpha;
    public final LinearLayout llFacebook;
    public final LinearLayout llMessenger;
    public final LinearLayout llWeChatFriends;
    public final LinearLayout llIns;
    public final LinearLayout llQQ;

    /**
     * Null until setListener stores a listener, and getListener returns it unchanged.
     */
    protected View.OnClickListener mListener;

    /**
     * Five LinearLayout parameters come in a row, so their order must match the fields, because a
     * swap compiles but wires the wrong share row.
     */
    protected ShareManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, View qqshare, LinearLayout contentLayout, View insshare, ImageView ivClose, ImageView ivBackgroundAlpha, LinearLayout llFacebook, LinearLayout llMessenger, LinearLayout llWeChatFriends, LinearLayout llIns, LinearLayout llQQ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.qqshare = qqshare;
        this.contentLayout = contentLayout;
        this.insshare = insshare;
        this.ivClose = ivClose;
        this.ivBackgroundAlpha = ivBackgroundAlpha;
        this.llFacebook = llFacebook;
        this.llMessenger = llMessenger;
        this.llWeChatFriends = llWeChatFriends;
        this.llIns = llIns;
        this.llQQ = llQQ;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
