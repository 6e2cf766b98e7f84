/*
 * Tracks which 3DS2 challenge status receiver belongs to each SDK transaction id in one shared map
 * held by a singleton; register must run before getReceiver for that id, and clear empties the
 * map.
 */
package au.com.eldeza.android

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException
import com.stripe.android.stripe3ds2.transaction.ChallengeStatusReceiver

interface TransactionReceiverRegistry {
    // Keeps the challenge status receivers in memory, keyed by SDK transaction id
    object InMemoryReceiverRegistry : TransactionReceiverRegistry {

        val receivers: MutableMap<String, ChallengeStatusReceiver> = mutableMapOf()

        fun getReceiver(sdkTransactionId: String): ChallengeStatusReceiver {
            // An unknown id throws SDKRuntimeException wrapping a RuntimeException instead of
            // returning null.
            return receivers[sdkTransactionId] ?: throw SDKRuntimeException(
                RuntimeException("No ChallengeStatusReceiver for transaction id $sdkTransactionId")
            )
        }

        override fun clear() {
            receivers.clear()
        }

        override fun register(
            sdkTransactionId: String,
            challengeStatusReceiver: ChallengeStatusReceiver
        ) {
            // Registering an id that is already present replaces its earlier receiver.
            receivers[sdkTransactionId] = challengeStatusReceiver
        }
    }

    fun clear()

    fun register(sdkTransactionId: String, challengeStatusReceiver: ChallengeStatusReceiver)
}
