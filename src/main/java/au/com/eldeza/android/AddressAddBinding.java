/*
 * Holds the views of the address-adding screen and one click listener variable. A subclass
 * constructor passes every view in, and each reference is final and set once. The listener lives
 * in mClickListener, which the subclass's setClickListener fills and getClickListener reads back.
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
 * Binding for the activity address add layout: its views with ids, and the screen's variables.
 */
public abstract class AddressAddBinding extends ViewDataBinding {
    public final View include;
    public final EditText etName;
    public final EditText etPhone;
    public final TextView tAddress;
    public final EditText etNumCard;
    public final EditText etPidNum;
    public final CheckBox tagA3;
    public final CheckBox tagA2;
    public final CheckBox tagA1;
    public final LinearLayout tagLayout;
    public final View tarr;
    public final LinearLayout interLayout;
    public final LinearLayout pidImgLayout;
    /**
     * imgSelect is the only field typed with a custom widget; the others are platform views or a
     * plain View.
     */
    public final au.com.eldeza.android.widget.ImgSelectLayout imgSelect;
    public final ImageView imgLeft;
    public final ImageView imgRight;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final LinearLayout llLocation;
    public final TextView btnAdd;

    /**
     * Null until setClickListener runs; getClickListener returns whatever was last stored here.
     */
    protected View.OnClickListener mClickListener;

    protected AddressAddBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, EditText etName, EditText etPhone, TextView tAddress, EditText etNumCard, EditText etPidNum, CheckBox tagA3, CheckBox tagA2, CheckBox tagA1, LinearLayout tagLayout, View tarr, LinearLayout interLayout, LinearLayout pidImgLayout, au.com.eldeza.android.widget.ImgSelectLayout imgSelect, ImageView imgLeft, ImageView imgRight, LinearLayout leftLayout, LinearLayout rightLayout, LinearLayout llLocation, TextView btnAdd) {
        // Each argument is stored in the field of the same name, so a subclass must pass the views
        // in the parameter order; two EditTexts or CheckBoxes passed in swapped order still
        // compile.
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.etName = etName;
        this.etPhone = etPhone;
        this.tAddress = tAddress;
        this.etNumCard = etNumCard;
        this.etPidNum = etPidNum;
        this.tagA3 = tagA3;
        this.tagA2 = tagA2;
        this.tagA1 = tagA1;
        this.tagLayout = tagLayout;
        this.tarr = tarr;
        this.interLayout = interLayout;
        this.pidImgLayout = pidImgLayout;
        this.imgSelect = imgSelect;
        this.imgLeft = imgLeft;
        this.imgRight = imgRight;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.llLocation = llLocation;
        this.btnAdd = btnAdd;
    }

    /**
     * There is no body here, so getClickListener reflects a value only after a subclass
     * implementation writes mClickListener.
     */
    public abstract void setClickListener(View.OnClickListener clickListener);

    public View.OnClickListener getClickListener() {
        return mClickListener;
    }
}
