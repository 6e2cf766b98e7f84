/*
 * Holds ten views of an item layout in final fields that a subclass constructor passes in once:
 * three images, two lists, four texts and a RelativeLayout. No variables or setters are declared
 * here.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Views and variables of the layout that FeedItemBinding binds; the subclass sets the variables.
 */
public abstract class FeedItemBindingBase extends ViewDataBinding {
  public final ImageView ivPlus;
  public final ImageView ivSub;
  public final ImageView ivX;
  public final RecyclerView recyclerProperty;
  public final RecyclerView recyclerSku;
  public final TextView tTitle;
  public final RelativeLayout taddOK;
  public final TextView totalPrice;
  public final TextView tvPlus;
  public final TextView usCount;

  /**
   * Views are stored exactly as passed, and nothing here checks for null. The parameter order must
   * match the subclass's call, because several neighbouring parameters share a type and a swap
   * would still compile.
   */
  protected FeedItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPlus, ImageView ivSub, ImageView ivX, RecyclerView recyclerProperty, RecyclerView recyclerSku, TextView tTitle, RelativeLayout taddOK, TextView totalPrice, TextView tvPlus, TextView usCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlus = ivPlus;
    this.ivSub = ivSub;
    this.ivX = ivX;
    this.recyclerProperty = recyclerProperty;
    this.recyclerSku = recyclerSku;
    this.tTitle = tTitle;
    this.taddOK = taddOK;
    this.totalPrice = totalPrice;
    this.tvPlus = tvPlus;
    this.usCount = usCount;
  }
}
