/*
 * Exposes the fourteen views of the comment add layout, among them a StarCommitView, an
 * ImgSelectLayout, two EditTexts and the CheckBox btnAnonymous, as public final fields. Its one
 * variable, mViewModel, is kept in a protected field, set through the abstract setViewModel and
 * returned as is by getViewModel.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for the activity comment add layout: its views with ids, and the screen's variables.
 */
public abstract class CommentAddBinding extends ViewDataBinding {
    public final au.com.eldeza.android.widget.StarCommitView praiseBar;
    public final EditText et;
    public final CheckBox btnAnonymous;
    public final LinearLayout flexLayout;
    public final au.com.eldeza.android.widget.ImgSelectLayout imgSelect;
    public final View addPhoto;
    public final View include8;
    public final ImageView imgStore;
    public final TextView storeName;
    public final ImageView ivAdd;
    public final ImageView ivAnonymous;
    public final View relCompliant;
    public final EditText etComment;
    public final LinearLayout llChooseComment;

    /**
     * Despite its name, the variable's type is NonNullClickListener, so only that listener type
     * can be bound here.
     */
    protected NonNullClickListener mViewModel;

    /**
     * Fourteen views follow the ViewDataBinding arguments; et and etComment are both EditTexts and
     * ivAdd and ivAnonymous both ImageViews, so each pair must keep its position or the fields
     * bind the wrong views.
     */
    protected CommentAddBinding(Object _bindingComponent, View _root, int _localFieldCount, au.com.eldeza.android.widget.StarCommitView praiseBar, EditText et, CheckBox btnAnonymous, LinearLayout flexLayout, au.com.eldeza.android.widget.ImgSelectLayout imgSelect, View addPhoto, View include8, ImageView imgStore, TextView storeName, ImageView ivAdd, ImageView ivAnonymous, View relCompliant, EditText etComment, LinearLayout llChooseComment) {
        super(_bindingComponent, _root, _localFieldCount);
        this.praiseBar = praiseBar;
        this.et = et;
        this.btnAnonymous = btnAnonymous;
        this.flexLayout = flexLayout;
        this.imgSelect = imgSelect;
        this.addPhoto = addPhoto;
        this.include8 = include8;
        this.imgStore = imgStore;
        this.storeName = storeName;
        this.ivAdd = ivAdd;
        this.ivAnonymous = ivAnonymous;
        this.relCompliant = relCompliant;
        this.etComment = etComment;
        this.llChooseComment = llChooseComment;
    }

    public abstract void setViewModel(NonNullClickListener viewModel);

    /**
     * Returns the stored field, which is null until assigned.
     */
    public NonNullClickListener getViewModel() {
        return mViewModel;
    }
}
