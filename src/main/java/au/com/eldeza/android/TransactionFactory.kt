/*
 * Declares a factory for Transaction objects and provides an implementation that builds a
 * DefaultTransaction. It combines collaborators held by the constructor with the directory server
 * details passed to each call. Every createTransaction call generates a new ephemeral key pair.
 * Constructor defaults cover the logger, the validator, the in-memory receiver registry and the
 * progress view factory, so callers must supply only the first four arguments, and @JvmOverloads
 * gives Java callers the matching overloads.
 */
package au.com.eldeza.android

import android.content.Intent
import com.stripe.android.stripe3ds2.init.ui.StripeUiCustomization
import com.stripe.android.stripe3ds2.transaction.MessageVersionRegistry
import com.stripe.android.stripe3ds2.transaction.Transaction
import java.security.PublicKey
import java.security.cert.X509Certificate

interface TransactionFactory {
    @Suppress("LongParameterList")
    fun createTransaction(
        directoryServerId: String,
        rootCerts: List<X509Certificate>,
        directoryServerPublicKey: PublicKey,
        messageVersion: String?,
        sdkTransactionId: String,
        customization: StripeUiCustomization?,
        isLive: Boolean,
        brand: a.a.a.a.g.s.a_2,
        data: Intent?,
        paymentMethod: Int
    ): Transaction

    class TransactionFactoryImpl @JvmOverloads constructor(
      val  areqParamsFactory: AreqParamsFactory,
        val ephemeralKeyPairGenerator: EphemeralKeyPairGenerator,
        val messageVersionRegistry: MessageVersionRegistry,
        val sdkReferenceNumber: String,
        val logger: Logger = Logger.defaultInstance(),
      val  progressViewFactory: a.a.a.a.g.s = a.a.a.a.g.s.b(),
       val jwsValidator: JwsValidator = JwsValidator.Default(),
       val challengeStatusReceiverProvider: TransactionReceiverRegistry =
            TransactionReceiverRegistry.InMemoryReceiverRegistry,
        data: Intent? = null,
        paymentMethod: Int = 0
        ) : TransactionFactory {

        /**
         * Created once per factory and shared by every transaction this factory builds; it is
         * passed in the idGenerator argument position.
         */
        val idGenerator = ProtocolErrorMapper()
        val errorReporter = ErrorReporter()

        @Suppress("LongParameterList")
        override fun createTransaction(
            directoryServerId: String,
            rootCerts: List<X509Certificate>,
            directoryServerPublicKey: PublicKey,
            messageVersion: String?,
            sdkTransactionId: String,
            customization: StripeUiCustomization?,
            isLive: Boolean,
            brand: a.a.a.a.g.s.a_2,
            data: Intent?,
            paymentMethod: Int
        ): Transaction {
            // A new key pair for each call, so two transactions never share SDK keys.
            val sdkKeyPair = ephemeralKeyPairGenerator.generate()

            // Arguments are positional and must follow the DefaultTransaction constructor order.
            // data and paymentMethod are the values passed to this method, and isLive is passed
            // both directly and wrapped in TransactionOptions.
            return DefaultTransaction(
                areqParamsFactory,
                progressViewFactory,
               challengeStatusReceiverProvider,
                messageVersionRegistry,
                sdkReferenceNumber,
                jwsValidator,
                idGenerator,
                directoryServerId,
                directoryServerPublicKey,
                messageVersion,
                sdkTransactionId,
                sdkKeyPair,
                isLive,
                rootCerts,
                TransactionOptions(isLive),
                customization,
                brand,
                logger,
                data,
                paymentMethod
            )
        }
    }
}
