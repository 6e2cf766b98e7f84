/*
 * Abstract data-binding holder for a banner layout. A subclass passes in the banner, list,
 * indicator container and title views, and this class looks up two more views from the root
 * itself. The subclass implements setModel to bind a NonNullClickListener.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.banner.SeBanner;

public abstract class BannerBinding extends ViewDataBinding {
  protected NonNullClickListener model;
  public final SeBanner banner;
  public final RecyclerView list;
  public final LinearLayout indicatorContainer;
  public final TextView titleText;
  public final View pmore;
  public final TextView tmore;

  protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount, SeBanner banner, RecyclerView list, LinearLayout indicatorContainer, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    // These two views are found by id under the root rather than passed in, so each is null when
    // the layout lacks that id.
    this.pmore = _root.findViewById(R.id.pmore);
    this.tmore = _root.findViewById(R.id.tmore);
    this.banner = banner;
    this.list = list;
    this.indicatorContainer = indicatorContainer;
    this.titleText = titleText;
  }

  public abstract void setModel(NonNullClickListener model);
}
