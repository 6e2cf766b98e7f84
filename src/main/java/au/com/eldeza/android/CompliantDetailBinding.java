/*
 * Exposes twelve views of the compliant detail layout as public final fields, including an
 * ImgSelectLayout and three EditTexts, and holds a View.OnClickListener variable. The views are
 * fixed at construction; the listener is set through the abstract setListener and read back
 * unchanged by getListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity compliant detail layout: its views with ids, and the screen's variables.
 */
public abstract class CompliantDetailBinding extends ViewDataBinding {
    public final View include;
    public final TextView orderSn;
    public final TextView tinfo;
    public final LinearLayout objectLayout;
    public final au.com.eldeza.android.widget.ImgSelectLayout imgSelect;
    public final EditText et;
    public final EditText etPname;
    public final EditText etPnum;
    public final TextView tObjectName;
    public final LinearLayout flexLayout;
    public final View addPhoto;
    public final ImageView ivImg;

    /**
     * Null until assigned; nothing in this class writes it.
     */
    protected View.OnClickListener mListener;

    /**
     * The three EditTexts et, etPname and etPnum are passed next to each other, so a swap among
     * them compiles yet binds each field to the wrong input.
     */
    protected CompliantDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView orderSn, TextView tinfo, LinearLayout objectLayout, au.com.eldeza.android.widget.ImgSelectLayout imgSelect, EditText et, EditText etPname, EditText etPnum, TextView tObjectName, LinearLayout flexLayout, View addPhoto, ImageView ivImg) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.orderSn = orderSn;
        this.tinfo = tinfo;
        this.objectLayout = objectLayout;
        this.imgSelect = imgSelect;
        this.et = et;
        this.etPname = etPname;
        this.etPnum = etPnum;
        this.tObjectName = tObjectName;
        this.flexLayout = flexLayout;
        this.addPhoto = addPhoto;
        this.ivImg = ivImg;
    }

    public abstract void setListener(View.OnClickListener listener);

    public View.OnClickListener getListener() {
        return mListener;
    }
}
