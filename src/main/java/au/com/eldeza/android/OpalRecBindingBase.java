/*
 * Exposes a list row's root layout and two text views as final fields. It declares setters for
 * position, entity and click listener that a subclass must implement, and protected fields that
 * the constructor leaves unset.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.OpalRecEntity;

/**
 * Views and variables of the layout that OpalRecBinding binds; the subclass sets the variables.
 */
public abstract class OpalRecBindingBase extends ViewDataBinding {
  public final LinearLayout layoutRoot;
  public final TextView t1;
  public final TextView t2;

  protected Integer mPosition;
  protected OpalRecEntity mEntity;
  protected OnItemClickListener mListener;

  protected OpalRecBindingBase(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout layoutRoot, TextView t1, TextView t2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutRoot = layoutRoot;
    this.t1 = t1;
    this.t2 = t2;
  }

  /**
   * The position is a boxed Integer, so null can be passed here.
   */
  public abstract void setPosition(Integer mPosition);

  public abstract void setEntity(OpalRecEntity mEntity);

  public abstract void setListener(OnItemClickListener mListener);
}
