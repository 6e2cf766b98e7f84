/*
 * Abstract data-binding holder for the dialog_opal layout. It exposes the message list, input
 * field and recent list, and declares setters the subclass implements for the send, recharge and
 * close click listeners, a VideoViewModel and an int. bindView is the entry point for an inflated
 * view and routes through the deprecated bind with the default binding component.
 */
package au.com.eldeza.android;

import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogOpalBinding extends ViewDataBinding {
  protected View.OnClickListener sendListener;
  protected View.OnClickListener rechargeListener;
  protected View.OnClickListener closeListener;
  protected int opal;
  protected VideoViewModel model;
  public final RecyclerView messageList;
  public final EditText inputText;
  public final RecyclerView recentList;

  protected DialogOpalBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView messageList, EditText inputText, RecyclerView recentList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageList = messageList;
    this.inputText = inputText;
    this.recentList = recentList;
  }

  public abstract void setSendListener(View.OnClickListener sendListener);

  public abstract void setRechargeListener(View.OnClickListener rechargeListener);

  public abstract void setCloseListener(View.OnClickListener closeListener);

  public abstract void setModel(VideoViewModel model);

  public abstract void setOpal(int opal);

  @Deprecated
  public static DialogOpalBinding bind(View view, Object component) {
    // The layout id selects which binding ViewDataBinding creates for the view, and the cast
    // assumes it is this type.
    return (DialogOpalBinding) ViewDataBinding.bind(component, view, R.layout.dialog_opal);
  }

  public static DialogOpalBinding bindView(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
