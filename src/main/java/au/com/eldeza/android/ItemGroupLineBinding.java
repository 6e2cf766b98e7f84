/*
 * Declares the views of a group row as public final fields, and the position, entity and listener
 * as protected fields. The setters are left abstract for the subclass to implement. The
 * constructor stores the views it is handed and does no lookup of its own.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import au.com.eldeza.android.entity.GroupZonesEntity;
import au.com.eldeza.android.widget.FlowTagLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Views and variables of the layout that ItemGroupLineBindingImpl binds; the subclass sets the variables.
 */
public abstract class ItemGroupLineBinding extends ViewDataBinding {
  public final FrameLayout deliverC;
  public final FlowTagLayout deliverLayout;
  public final RoundedImageView ivLine;
  public final TextView lineName;
  public final RecyclerView recyclerInner;
  public final LinearLayout sLayout;
  public final RelativeLayout storeLayout;
  public final TextView tOp;
  public final View vGdline;

  protected Integer mPosition;
  protected GroupZonesEntity mEntity;
  protected OnItemClickListener mListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding. Each view argument is stored unchanged, so
   * a null argument leaves its field null.
   */
  protected ItemGroupLineBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout deliverC, FlowTagLayout deliverLayout, RoundedImageView ivLine, TextView lineName, RecyclerView recyclerInner, LinearLayout sLayout, RelativeLayout storeLayout, TextView tOp, View vGdline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliverC = deliverC;
    this.deliverLayout = deliverLayout;
    this.ivLine = ivLine;
    this.lineName = lineName;
    this.recyclerInner = recyclerInner;
    this.sLayout = sLayout;
    this.storeLayout = storeLayout;
    this.tOp = tOp;
    this.vGdline = vGdline;
  }

  /**
   * These are abstract, so each implementation chooses the dirty bit and property id that its
   * setter uses.
   */
  public abstract void setPosition(Integer mPosition);

  public abstract void setEntity(GroupZonesEntity mEntity);

  public abstract void setListener(OnItemClickListener mListener);
}
