/*
 * Wraps a remote IBinder as an IInterface and gives subclasses a two-step call. newRequestParcel()
 * starts a request stamped with the interface descriptor. The subclass writes its arguments, and
 * transact() sends the parcel as call code 1 with flags 0 and returns the reply. transact()
 * recycles the request in every case, and a returned reply belongs to the caller.
 */
package au.com.eldeza.android;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy  implements IInterface
{
    private final IBinder remote;
    private final String descriptor;

    protected final Parcel newRequestParcel()
    {
        Parcel localParcel = Parcel.obtain();
        localParcel.writeInterfaceToken(this.descriptor);
        return localParcel;
    }

    protected final Parcel transact(Parcel request)
            throws RemoteException
    {
        Parcel reply = Parcel.obtain();
        try
        {
            remote.transact(1, request, reply, 0);
            // readException() rethrows an exception that the remote side wrote into the reply, so
            // the caller only gets a reply that carries a normal result.
            reply.readException();
        }
        catch (RuntimeException | RemoteException e)
        {
            // On failure the reply is recycled here because the caller never receives it; the
            // exception is then rethrown unchanged.
            reply.recycle();
            throw e;
        }
        finally
        {
            request.recycle();
        }
        return reply;
    }

    protected BinderProxy(IBinder remote, String descriptor)
    {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder()
    {
        return remote;
    }
}
