/*
 * Binder interface with a single callback that receives a StreetViewPanoramaCamera and may throw
 * RemoteException.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.StreetViewPanoramaCamera;

public interface StreetViewCameraCallback extends IInterface {
    void onCameraChanged(StreetViewPanoramaCamera streetViewPanoramaCamera) throws RemoteException;
}
