/*
 * Client proxy that calls a remote IPolylineDelegate over an IBinder. Each method fills a data
 * parcel and sends it with a fixed transaction code, 15 for equalsRemote and 16 for getZIndex,
 * which the remote side must match. It then reads the result from the reply and recycles the
 * reply.
 */
package au.com.eldeza.android;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PolylineDelegateProxy extends RemoteProxy implements PolylineDelegate {
    @Override
    public final boolean equalsRemote(PolylineDelegate other) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, other);
        Parcel reply = transact(15, data);
        boolean result = ParcelHelper.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final int getZIndex() throws RemoteException {
        Parcel reply = transact(16, obtainData());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    PolylineDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }
}
