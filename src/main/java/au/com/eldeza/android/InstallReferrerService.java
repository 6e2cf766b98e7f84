/*
 * Binder interface for fetching an install-referrer Bundle from a remote service. Stub.asInterface
 * turns an IBinder into an InstallReferrerService, and Proxy packs each call into a Parcel, runs
 * the transaction and unpacks the reply Bundle.
 */
package au.com.eldeza.android;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InstallReferrerService extends IInterface {
    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends BinderStub implements InstallReferrerService {
        public static InstallReferrerService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // A binder in the same process returns its own implementation, which is used
                // directly without a transaction; otherwise calls go through a Proxy. The
                // descriptor must match the remote service's.
                IInterface localInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                return (InstallReferrerService)(localInterface instanceof InstallReferrerService ? (InstallReferrerService)localInterface : new InstallReferrerService.Stub.Proxy(binder));
            }
        }

        public static class Proxy extends BinderProxy implements InstallReferrerService {
            Proxy(IBinder binder) {
                super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel request = newRequestParcel();
                ParcelHelper.writeParcelable(request, bundle);
                Parcel reply = transact(request);
                // The Bundle is read before the reply parcel is recycled, so it does not come from
                // a parcel that has been reused.
                Bundle result = ParcelHelper.readParcelable(reply, Bundle.CREATOR);
                reply.recycle();
                return result;
            }
        }
    }
}
