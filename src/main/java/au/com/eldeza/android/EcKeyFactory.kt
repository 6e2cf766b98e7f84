/*
 * Holds one shared KeyFactory for elliptic-curve keys and wraps any failure to obtain it in the
 * Stripe 3DS2 SDKRuntimeException when the instance is created.
 */
package au.com.eldeza.android

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import java.security.KeyFactory

class EcKeyFactory {

    companion object {
        @JvmField
        val instance: EcKeyFactory = EcKeyFactory()
    }

    @JvmField
    val keyFactory: KeyFactory = runCatching {
        KeyFactory.getInstance("EC")
    }.getOrElse {
        throw SDKRuntimeException(it)
    }
}
