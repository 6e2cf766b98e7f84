/*
 * Binder stub that receives map click transactions under the IOnMapClickListener descriptor and
 * forwards them to onMapClick.
 */
package au.com.eldeza.android;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public abstract class OnMapClickListenerStub extends BinderStub implements OnMapClickListener {
    public OnMapClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMapClickListener");
    }

    @Override
    protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 carries a LatLng and gets an empty reply; other codes return false, reporting
        // them as not handled.
        switch (code) {
            case 1:
                onMapClick(ParcelHelper.readParcelable(data, LatLng.CREATOR));
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
