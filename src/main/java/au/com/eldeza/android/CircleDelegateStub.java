/*
 * Abstract binder stub for the circle delegate, whose static asInterface turns an IBinder into a
 * CircleDelegate.
 */
package au.com.eldeza.android;

import android.os.IBinder;
import android.os.IInterface;

public abstract class CircleDelegateStub extends BinderStub implements CircleDelegate {

    public static CircleDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        // A binder from the same process returns its own CircleDelegate directly. Otherwise calls
        // go through a CircleDelegateProxy that wraps the binder, and a null binder gives null.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ICircleDelegate");
        if (localInterface instanceof CircleDelegate) {
            return (CircleDelegate) localInterface;
        }
        return new CircleDelegateProxy(binder);
    }

    protected CircleDelegateStub() {
        super(null);
    }
}
