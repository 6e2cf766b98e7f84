/*
 * Derives a 256-bit secret key from an ECDH exchange between an ACS public key and the SDK's
 * private key. The shared secret goes through an SHA-256 HKDF along with the agreement info
 * string.
 */
package au.com.eldeza.android

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException

import java.security.interfaces.ECPrivateKey
import java.security.interfaces.ECPublicKey

import javax.crypto.SecretKey

internal class EcdhKeyAgreement : KeyAgreement {

    override fun deriveSecretKey(
        acsPublicKey: ECPublicKey,
        sdkPrivateKey: ECPrivateKey,
        agreementInfo: String
    ): SecretKey {
        return try {
            HkdfBuilder("SHA-256")
                .deriveKey(
                    EcdhSharedSecret.deriveSecret(acsPublicKey, sdkPrivateKey, null),
                    256,
                    HkdfBuilder.salt(null as String?),
                    HkdfBuilder.info(null as EncodedValue?),
                    HkdfBuilder.info(EncodedValue.toBytes(agreementInfo)),
                    HkdfBuilder.length(256),
                    HkdfBuilder.build()
                ) as SecretKey
        } catch (e: Throwable) {
            // Every failure, checked or not, reaches callers as the single SDKRuntimeException
            // type.
            throw SDKRuntimeException(RuntimeException(e))
        }
    }
}
