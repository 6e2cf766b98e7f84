/*
 * Binder stub that turns incoming transaction codes into calls on the IndoorStateListener methods,
 * registered under the interface descriptor passed to BinderStub.
 */
package au.com.eldeza.android;

import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder stub that dispatches incoming indoor state change transactions
 * to the {@link IndoorStateListener} callbacks.
 */
public abstract class IndoorStateListenerStub extends BinderStub implements IndoorStateListener {
    public IndoorStateListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply,
                                 int flags) throws RemoteException {
        // Code 1 calls onIndoorBuildingFocused, and code 2 wraps the received binder with
        // IndoorBuildingDelegateStub.asInterface; any other code returns false with no reply
        // written.
        switch (code) {
            case 1:
                onIndoorBuildingFocused();
                break;
            case 2:
                onIndoorLevelActivated(
                        IndoorBuildingDelegateStub.asInterface(data.readStrongBinder()));
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
