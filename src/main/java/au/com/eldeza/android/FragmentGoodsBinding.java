/*
 * Holds a banner and two lists as final fields, filled once by a subclass constructor. That
 * constructor passes in the views it found in the inflated layout, along with the binding
 * component, root view and observed-field count that ViewDataBinding needs.
 */
package au.com.eldeza.android;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.widget.banner.SeBanner;

/**
 * Views and variables of the layout that SeBannerBinding binds; the subclass sets the variables.
 */
public abstract class FragmentGoodsBinding extends ViewDataBinding {
  public final SeBanner banner;
  public final RecyclerView contentRecycler;
  public final RecyclerView tagRecycler;

  protected FragmentGoodsBinding(Object _bindingComponent, View _root, int _localFieldCount, SeBanner banner, RecyclerView contentRecycler, RecyclerView tagRecycler) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.contentRecycler = contentRecycler;
    this.tagRecycler = tagRecycler;
  }
}
