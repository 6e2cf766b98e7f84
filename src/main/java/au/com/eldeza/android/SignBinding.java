/*
 * Holds the views of a sign-in screen as final fields: a header include, sign texts, a count, info
 * text and a list. It declares a click handler setter whose storage is left to a subclass.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment distri sign layout: its views with ids.
 */
public abstract class SignBinding extends ViewDataBinding {
    public final View include;
    public final TextView signOp;
    public final TextView tNum;
    public final TextView tSignInfo;
    public final RecyclerView recycler;
    public final TextView tvSign;

    /**
     * Four TextView parameters surround the RecyclerView, so their order must match the fields,
     * because a swap compiles but shows text in the wrong view.
     */
    protected SignBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView signOp, TextView tNum, TextView tSignInfo, RecyclerView recycler, TextView tvSign) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.signOp = signOp;
        this.tNum = tNum;
        this.tSignInfo = tSignInfo;
        this.recycler = recycler;
        this.tvSign = tvSign;
    }

    /**
     * This class has no field for the handler, so where it is kept, and how it reaches the views,
     * is up to the subclass.
     */
    public abstract void setClickHandler(View.OnClickListener clickHandler);
}
