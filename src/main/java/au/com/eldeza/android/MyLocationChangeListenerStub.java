/*
 * Receives binder transactions for the listener interface named in the constructor and passes each
 * location change to onMyLocationChange, which subclasses implement.
 */
package au.com.eldeza.android;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base stub implementation of com.google.android.gms.maps.internal.IOnMyLocationChangeListener.
 */
public abstract class MyLocationChangeListenerStub
		extends BinderStub
		implements MyLocationChangeListener {

	public MyLocationChangeListenerStub() {
		super("com.google.android.gms.maps.internal.IOnMyLocationChangeListener");
	}

	/** {@inheritDoc} */
	@Override
	protected final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply,
												final int flags) throws RemoteException {
		// Only transaction code 1 is handled; any other code returns false to report it as not
		// handled.
		if (code != 1) {
			return false;
		}
		// The strong binder read from the parcel is wrapped before the callback runs, and
		// writeNoException then marks a normal reply.
		this.onMyLocationChange(ObjectWrapper.Stub.asInterface(data.readStrongBinder()));
		reply.writeNoException();
		return true;
	}
}
