/*
 * Binder callback interface that delivers a CircleDelegate result.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface IResultCallback2 extends IInterface {
    void onResult(CircleDelegate delegate) throws RemoteException;
}
