/*
 * Abstract data-binding holder. The subclass passes in the header and footer layouts, avatar
 * image, divider, RefreshLayout, list and title views, and each is kept as a final field. The
 * subclass also implements setModel to bind a NonNullClickListener held in the protected model
 * field.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import au.com.eldeza.android.widget.RefreshLayout;

public abstract class FragmentDistriCollectBinding extends ViewDataBinding {
  protected NonNullClickListener model;
  public final LinearLayout headerLayout;
  public final LinearLayout footerLayout;
  public final ImageView avatarImage;
  public final View divider;
  public final RefreshLayout refreshLayout;
  public final RecyclerView listView;
  public final TextView titleText;

  /**
   * Fields are assigned exactly as passed, and nothing here checks them for null.
   */
  protected FragmentDistriCollectBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout headerLayout, LinearLayout footerLayout, ImageView avatarImage, View divider, RefreshLayout refreshLayout, RecyclerView listView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.refreshLayout = refreshLayout;
    this.listView = listView;
    this.titleText = titleText;
  }

  public abstract void setModel(NonNullClickListener model);
}
