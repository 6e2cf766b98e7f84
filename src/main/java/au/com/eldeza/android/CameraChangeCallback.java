package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * Extends IInterface, so it can be used across a binder, and each call may throw RemoteException.
 */
public interface CameraChangeCallback extends IInterface {
    /**
     * Called when the camera view has changed.
     */
    void onCameraChange(CameraPosition cameraPosition) throws RemoteException;
}
