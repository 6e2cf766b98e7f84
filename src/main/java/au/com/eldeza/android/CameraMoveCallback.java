/*
 * Binder interface with one no-argument callback that may throw RemoteException.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface CameraMoveCallback extends IInterface {
    void onCameraMove() throws RemoteException;
}
