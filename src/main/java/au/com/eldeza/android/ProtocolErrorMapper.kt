/*
 * Converts an error record of type c into a Stripe 3DS2 ProtocolErrorEvent, using j for the event
 * and b, d, f, g in order for the ErrorMessage; a null b becomes an empty string.
 */
package au.com.eldeza.android

import a.a.a.a.e.c
import com.stripe.android.stripe3ds2.transaction.ErrorMessage
import com.stripe.android.stripe3ds2.transaction.ProtocolErrorEvent

class ProtocolErrorMapper {

    fun toProtocolErrorEvent(errorData: c): ProtocolErrorEvent =
        ProtocolErrorEvent(
            errorData.j,
            ErrorMessage(
                errorData.b ?: "",
                errorData.d,
                errorData.f,
                errorData.g
            )
        )
}
