/*
 * Marker interface: a binder IInterface that adds no methods of its own.
 */
package au.com.eldeza.android;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
}
