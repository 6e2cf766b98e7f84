/*
 * Binder interface with two calls, a boolean option setter and an id getter, both of which may
 * throw RemoteException.
 */
package au.com.eldeza.android;

import android.os.IInterface;
import android.os.RemoteException;

public interface IdentifierInterface extends IInterface {
    boolean setOption(boolean value) throws RemoteException;

    String getId() throws RemoteException;
}
