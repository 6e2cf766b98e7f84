/*
 * Binder interface with a single callback that hands over a Street View panorama location and may
 * throw RemoteException.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public abstract interface StreetViewLocationListener extends IInterface
{
  public abstract void onLocation(StreetViewPanoramaLocation location)
    throws RemoteException;
}
