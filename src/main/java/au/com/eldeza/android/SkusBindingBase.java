/*
 * Keeps two views, a FlexboxLayout and a TextView, in final fields that the constructor sets once
 * after ViewDataBinding is set up, plus a protected SkusMapEntity that the abstract setSkusMap
 * leaves to the subclass.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import au.com.eldeza.android.entity.SkusMapEntity;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Views and variables of the layout that SkusBinding binds; the subclass sets the variables.
 */
public abstract class SkusBindingBase extends ViewDataBinding {
  public final FlexboxLayout layoutKind;
  public final TextView nameText;

  /**
   * No getter is declared, so only subclasses and this package read it.
   */
  protected SkusMapEntity mSkusMap;

  protected SkusBindingBase(Object _bindingComponent, View _root, int _localFieldCount, FlexboxLayout layoutKind, TextView nameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutKind = layoutKind;
    this.nameText = nameText;
  }

  public abstract void setSkusMap(SkusMapEntity mSkusMap);
}
