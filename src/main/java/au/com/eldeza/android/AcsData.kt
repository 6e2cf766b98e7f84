/*
 * Bundles the acs URL with the acs and sdk ephemeral EC public keys.
 */
package au.com.eldeza.android

import java.security.interfaces.ECPublicKey

data class AcsData(
    val acsUrl: String,
    val acsEphemPubKey: ECPublicKey,
    val sdkEphemPubKey: ECPublicKey
) {
    companion object
}
