/*
 * Binder interface whose three methods take bounds, location or zoom values and return a
 * RemoteObjectWrapper, throwing RemoteException when the remote call fails.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public interface MapCameraDelegate extends IInterface {
    RemoteObjectWrapper newLatLngBounds(LatLngBounds latLngBounds, int i, int i2, int i3) throws RemoteException;

    RemoteObjectWrapper newLatLngZoom(LatLng latLng, float f) throws RemoteException;

    RemoteObjectWrapper zoomTo(float f) throws RemoteException;
}
