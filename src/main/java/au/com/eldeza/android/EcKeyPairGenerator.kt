package au.com.eldeza.android

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec

/**
 * Key pair generator implementation which generates an ephemeral EC key pair.
 */
internal class EcKeyPairGenerator : EphemeralKeyPairGenerator {

    companion object {
        @JvmField
        val ALGORITHM = KeyAlgorithm.EC.algorithmName
    }

    /**
     * Generates an ephemeral EC key pair.
     */
    override fun generateKeyPair(): KeyPair {
        // Each call makes a new key pair on the P-256 curve.
        return try {
            val keyPairGenerator = KeyPairGenerator.getInstance(ALGORITHM)
            keyPairGenerator.initialize(ECGenParameterSpec(Curve.P_256.b()))

            keyPairGenerator.generateKeyPair()
        } catch (e: Throwable) {
            throw SDKRuntimeException(RuntimeException(e))
        }

    }
}
