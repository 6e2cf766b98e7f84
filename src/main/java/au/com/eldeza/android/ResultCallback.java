/*
 * Binder interface with one callback that receives an IndoorBuilding and may throw
 * RemoteException.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.IndoorBuilding;

public interface ResultCallback extends IInterface {

    void onResult(IndoorBuilding indoorBuilding) throws RemoteException;
}
