/*
 * Data-binding holder for a dialog layout that exposes five LinearLayouts and carries an autoPlay
 * flag and a ShareDialog, both set through abstract setters. bind(View) uses the default binding
 * component and delegates to bindWithComponent, which binds the view against the
 * dialog_video_share layout and casts the result to TabsBinding.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.eldeza.android.ui.video.ShareDialog;

public abstract class TabsBinding extends ViewDataBinding {
  /**
   * Written only through setAutoPlay in a subclass; it stays false until then.
   */
  protected boolean autoPlay;

  protected ShareDialog video;

  public final LinearLayout itemsLayout;

  public final LinearLayout priceLayout;

  public final LinearLayout detailsLayout;

  public final LinearLayout actionLayout;

  public final LinearLayout footerLayout;

  protected TabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemsLayout, LinearLayout priceLayout, LinearLayout detailsLayout,
      LinearLayout actionLayout, LinearLayout footerLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemsLayout = itemsLayout;
    this.priceLayout = priceLayout;
    this.detailsLayout = detailsLayout;
    this.actionLayout = actionLayout;
    this.footerLayout = footerLayout;
  }

  public abstract void setAutoPlay(boolean autoPlay);

  public abstract void setVideo(ShareDialog video);

  @Deprecated
  public static TabsBinding bindWithComponent(View view,
      Object component) {
    // The cast throws ClassCastException if the binding produced for this view is not a
    // TabsBinding, for example when the view was inflated from a different layout.
    return (TabsBinding)bind(component, view, R.layout.dialog_video_share);
  }

  public static TabsBinding bind(View view) {
    // The default component comes from DataBindingUtil, so a caller that passes no component gets
    // whatever component was set globally, or null if none was set.
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }
}
