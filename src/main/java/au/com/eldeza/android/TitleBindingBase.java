/*
 * Holds a title row's text view and divider, plus three binding variables: a count, the title
 * entity and a click listener. The setters are abstract and there are no getters, so only
 * subclasses read and write these fields. mCount is boxed and may be null.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.TitleEntity;

/**
 * Views and variables of the layout that TitleBinding binds; the subclass sets the variables.
 */
public abstract class TitleBindingBase extends ViewDataBinding {
  public final TextView textTitle;
  public final View itemDivider;

  protected Integer mCount;
  protected TitleEntity mTitle;
  protected OnItemClickListener mListener;

  protected TitleBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView textTitle, View itemDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.itemDivider = itemDivider;
  }

  public abstract void setCount(Integer mCount);

  public abstract void setTitle(TitleEntity mTitle);

  public abstract void setListener(OnItemClickListener mListener);
}
