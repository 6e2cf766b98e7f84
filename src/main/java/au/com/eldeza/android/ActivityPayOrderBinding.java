/*
 * Exposes the views of the pay order layout as public final fields: a root view, two title texts,
 * four label texts, a header layout and a RecyclerView. The constructor maps its positional
 * arguments onto those fields, so callers must pass the views in the declared order.
 */
package au.com.eldeza.android;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of layout/activity_pay_order
 */
public abstract class ActivityPayOrderBinding extends androidx.databinding.ViewDataBinding {

    public final android.view.View root;

    public final TextView
            titleOne,
            titleTwo,
            labelOne,
            labelTwo,
            labelThree,
            labelFour;

    public final android.widget.LinearLayout headerLayout;
    public final RecyclerView recyclerView;

    protected ActivityPayOrderBinding(
            Object viewBinding,
            android.view.View root,
            int viewId,
            android.view.View view4,
            android.widget.LinearLayout headerLayout,
            TextView textView,
            TextView textViewB,
            android.widget.LinearLayout linearLayout,
            TextView textViewC,
            TextView textViewD,
            TextView textViewE,
            TextView textViewF,
            RecyclerView recyclerView
    ) {
        // viewId fills the superclass slot that ViewDataBinding uses for its local field count.
        super(viewBinding, root, viewId);
        // The root field takes the view4 argument; the root argument goes only to the superclass.
        this.root = view4;
        this.titleOne = textView;
        this.titleTwo = textViewB;
        // The headerLayout field takes the linearLayout argument, the seventh one, not the
        // argument named headerLayout.
        this.headerLayout = linearLayout;
        // The four labels take textViewC to textViewF in order, so reordering arguments at the
        // call site swaps label texts without any error.
        this.labelOne = textViewC;
        this.labelTwo = textViewD;
        this.labelThree = textViewE;
        this.labelFour = textViewF;
        this.recyclerView = recyclerView;
    }
}
