/*
 * Gives typed access to six views: a RecyclerView, a RefreshLayout, three TextViews and a
 * StarLayoutView. The constructor passes the component, root and local field count to
 * ViewDataBinding, then stores each view once in a final field. Subclasses and callers reach the
 * views through these public fields.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.RefreshLayout;
import au.com.eldeza.android.widget.StarLayoutView;

/**
 * Views and variables of the layout that StarItemBinding binds; the subclass sets the variables.
 */
public abstract class StarItemBindingBase extends ViewDataBinding {
  public final RecyclerView evaluateRecycler;
  public final RefreshLayout refreshEvaluate;
  public final TextView satisfiedDegree;
  public final TextView score;
  public final StarLayoutView starLayout;
  public final TextView tScore;

  /**
   * The three TextViews are matched only by argument position.
   */
  protected StarItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView evaluateRecycler, RefreshLayout refreshEvaluate, TextView satisfiedDegree, TextView score, StarLayoutView starLayout, TextView tScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluateRecycler = evaluateRecycler;
    this.refreshEvaluate = refreshEvaluate;
    this.satisfiedDegree = satisfiedDegree;
    this.score = score;
    this.starLayout = starLayout;
    this.tScore = tScore;
  }
}
