/*
 * Binder callback interface invoked with the new Street View panorama orientation when it changes.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaOrientation;

public interface IStreetViewOrientationListener extends IInterface {
    void onOrientationChanged(StreetViewPanoramaOrientation orientation) throws RemoteException;
}
