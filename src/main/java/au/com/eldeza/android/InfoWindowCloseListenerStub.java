/*
 * Binder stub that turns incoming transactions into onInfoWindowClose calls on a subclass.
 */
package au.com.eldeza.android;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class InfoWindowCloseListenerStub extends BinderStub implements InfoWindowCloseCallback {

    public InfoWindowCloseListenerStub() {
        super("com.google.android.gms.maps.internal.IOnInfoWindowCloseListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 reads a strong binder, wraps it with ParcelableHelper.asInterface and replies
        // with no exception; every other code returns false as unhandled.
        if (code == 1) {
            onInfoWindowClose(ParcelableHelper.asInterface(data.readStrongBinder()));
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
