package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * A callback for camera idle events.
 */
public interface CameraIdleListener extends IInterface {
    /**
     * Declared with RemoteException because it is invoked through a binder interface.
     */
    void onCameraIdle() throws RemoteException;
}
