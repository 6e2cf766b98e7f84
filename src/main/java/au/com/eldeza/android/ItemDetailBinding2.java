/*
 * Holds typed references to the views of an item detail screen so callers can reach them without
 * looking each one up by id. A generated subclass creates it, passing every view into the
 * constructor, and implements setModel to attach the click-listener model the layout binds
 * against. The base ViewDataBinding class gets the binding component, root view and local field
 * count, while this class only stores the view references as final fields. Once construction ends,
 * those references stay fixed; only the model can change afterwards.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract because setModel and the work of binding values to views belong to a concrete subclass.
 */
public abstract class ItemDetailBinding2 extends ViewDataBinding {
    public final TextView dateText;
    public final TextView firstLabel;
    public final TextView shippingText;
    public final LinearLayout contentLayout;
    public final RelativeLayout toolbarLayout;
    public final LinearLayout footerLayout;
    public final TextView titleText;
    public final RecyclerView itemList;
    public final ImageView logoImage;
    public final TextView fifthLabel;
    public final LinearLayout actionLayout;
    public final TextView discountText;
    public final TextView fourthLabel;
    public final TextView subtotalText;
    public final TextView noteText;
    public final TextView sixthLabel;
    public final RelativeLayout summaryLayout;
    public final LinearLayout headerLayout;
    /**
     * Set only through the subclass's setModel; until then it is null. It is protected so the
     * subclass's binding code can read it when it updates the views.
     */
    protected NonNullClickListener model;
    public final TextView thirdLabel;
    public final LinearLayout leftLayout;
    public final LinearLayout rightLayout;
    public final TextView quantityText;
    public final LinearLayout bottomLayout;
    public final TextView secondLabel;
    public final TextView totalText;
    public final TextView taxText;
    public final ImageView secondImage;
    public final TextView statusText;
    public final ImageView thirdImage;
    public final ImageView firstImage;
    public final ImageView fourthImage;

    /**
     * The parameter order follows the order the subclass passes views in, not the order of the
     * fields. Swapping two arguments of the same type, such as two TextViews, would still compile
     * but would link each field to the wrong view.
     */
    protected ItemDetailBinding2(Object bindingComponent, View root, int localFieldCount, TextView textView,
            ImageView logoImage, LinearLayout leftLayout, TextView firstLabel, LinearLayout rightLayout,
            LinearLayout headerLayout, LinearLayout contentLayout, ImageView firstImage, ImageView secondImage,
            ImageView thirdImage, ImageView fourthImage, RelativeLayout toolbarLayout, LinearLayout footerLayout,
            LinearLayout actionLayout, TextView fourthLabel, TextView thirdLabel, TextView dateText,
            TextView sixthLabel, TextView fifthLabel, TextView secondLabel, LinearLayout linearLayout,
            RecyclerView itemList, LinearLayout bottomLayout, RelativeLayout summaryLayout, TextView titleText,
            TextView quantityText, TextView shippingText, TextView totalText, TextView noteText,
            TextView subtotalText, TextView taxText, TextView discountText, TextView statusText, View extraView) {
        // Must run first, as Java requires; ViewDataBinding uses these three values to attach the
        // binding to the root view and size its tracking of observable fields.
        super(bindingComponent, root, localFieldCount);
        this.logoImage = logoImage;
        this.leftLayout = leftLayout;
        this.firstLabel = firstLabel;
        this.rightLayout = rightLayout;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.toolbarLayout = toolbarLayout;
        this.footerLayout = footerLayout;
        this.actionLayout = actionLayout;
        this.fourthLabel = fourthLabel;
        this.thirdLabel = thirdLabel;
        this.dateText = dateText;
        this.sixthLabel = sixthLabel;
        this.fifthLabel = fifthLabel;
        this.secondLabel = secondLabel;
        this.itemList = itemList;
        this.bottomLayout = bottomLayout;
        this.summaryLayout = summaryLayout;
        this.titleText = titleText;
        this.quantityText = quantityText;
        this.shippingText = shippingText;
        this.totalText = totalText;
        this.noteText = noteText;
        this.subtotalText = subtotalText;
        this.taxText = taxText;
        this.discountText = discountText;
        this.statusText = statusText;
    }

    /**
     * A subclass stores the model in the protected field and arranges for the bound views to
     * refresh from it.
     */
    public abstract void setModel(NonNullClickListener model);
}
