/*
 * Turns an IBinder into an IndoorBuildingDelegate. It uses the local object when the binder
 * answers the delegate descriptor, and wraps the binder in a proxy otherwise.
 */
package au.com.eldeza.android;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IndoorBuildingDelegateStub extends BinderStub implements IndoorBuildingDelegate {
  protected IndoorBuildingDelegateStub() {
    super(null);
  }

  public static IndoorBuildingDelegate asInterface(IBinder binder) {
    IndoorBuildingDelegate delegate;
    // A null binder yields null rather than a proxy.
    if (binder == null) {
      delegate = null;
    } else {
      IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IIndoorBuildingDelegate");
      if (iInterface instanceof IndoorBuildingDelegate) {
        delegate = (IndoorBuildingDelegate)iInterface;
      } else {
        delegate = new IndoorBuildingDelegateProxy(binder);
      } 
    } 
    return delegate;
  }
}
