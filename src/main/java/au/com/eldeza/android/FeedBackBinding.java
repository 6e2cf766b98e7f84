/*
 * Holds the feedback form's views, including an ImgSelectLayout, in final fields that a subclass
 * constructor sets once. It also holds a click listener that subclasses set through setListener
 * and callers read back through getListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the fragment feed back layout: its views with ids, and the screen's variables.
 */
public abstract class FeedBackBinding extends ViewDataBinding {
    public final View include;
    public final EditText et;
    public final au.com.eldeza.android.widget.ImgSelectLayout imgSelect;
    public final LinearLayout flexLayout;
    public final View addPhoto;
    public final TextView btnSubmit;
    public final View etFeedBackContent;
    public final TextView tvSelectPhoto;

    /**
     * Null until assigned, so getListener can return null.
     */
    protected View.OnClickListener mListener;

    /**
     * include, addPhoto and etFeedBackContent are typed as plain View, so code that needs their
     * specific type must cast them.
     */
    protected FeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, EditText et, au.com.eldeza.android.widget.ImgSelectLayout imgSelect, LinearLayout flexLayout, View addPhoto, TextView btnSubmit, View etFeedBackContent, TextView tvSelectPhoto) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.et = et;
        this.imgSelect = imgSelect;
        this.flexLayout = flexLayout;
        this.addPhoto = addPhoto;
        this.btnSubmit = btnSubmit;
        this.etFeedBackContent = etFeedBackContent;
        this.tvSelectPhoto = tvSelectPhoto;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
