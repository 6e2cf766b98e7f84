/*
 * Holds typed references to the vip level screen's views: level and point texts, a grade icon, a
 * progress bar with start and next labels, a list and an included view. Each view is passed to the
 * constructor and kept in a public final field. The one variable, a presenter, sits in a protected
 * field with only an abstract setter, so this class offers no getter for it.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the fragment vip area layout: its views with ids, and the screen's presenter.
 */
public abstract class VipLevelBinding extends ViewDataBinding {
    public final View include;
    public final TextView level;
    public final TextView levelDate;
    public final TextView point;
    public final TextView tipInfo;
    public final ImageView gradeIcon;
    public final TextView pStart;
    public final TextView pNext;
    public final ProgressBar progressBar;
    public final RecyclerView recycler;

    protected NonNullClickListener mPresenter;

    /**
     * _localFieldCount goes straight to the superclass, and nothing here reads it.
     */
    protected VipLevelBinding(Object _bindingComponent, View _root, int _localFieldCount, View include, TextView level, TextView levelDate, TextView point, TextView tipInfo, ImageView gradeIcon, TextView pStart, TextView pNext, ProgressBar progressBar, RecyclerView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.include = include;
        this.level = level;
        this.levelDate = levelDate;
        this.point = point;
        this.tipInfo = tipInfo;
        this.gradeIcon = gradeIcon;
        this.pStart = pStart;
        this.pNext = pNext;
        this.progressBar = progressBar;
        this.recycler = recycler;
    }

    public abstract void setPresenter(NonNullClickListener presenter);
}
