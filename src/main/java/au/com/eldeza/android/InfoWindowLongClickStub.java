/*
 * Receives binder calls for info-window long clicks and forwards each one to
 * onInfoWindowLongClick.
 */
package au.com.eldeza.android;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class InfoWindowLongClickStub extends BinderStub implements InfoWindowLongClickListener {
  public InfoWindowLongClickStub() {
    super("com.google.android.gms.maps.internal.IOnInfoWindowLongClickListener");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Only transaction code 1 is handled; any other code returns false without reading data.
    if (code != 1)
      return false; 
    onInfoWindowLongClick(ParcelableHelper.asInterface(data.readStrongBinder()));
    reply.writeNoException();
    return true;
  }
}
