/*
 * Bundles a key pair generator with a key agreement that defaults to EcdhKeyAgreement.
 */
package au.com.eldeza.android

class KeyPairConfig @JvmOverloads constructor(
    @JvmField val ephemeralKeyPairGenerator: EphemeralKeyPairGenerator,
    @JvmField val keyFactory: KeyAgreement = EcdhKeyAgreement()
)
