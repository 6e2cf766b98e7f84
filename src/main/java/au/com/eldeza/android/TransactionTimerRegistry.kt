/*
 * Keeps transaction timers keyed by SDK transaction id. InMemoryTimerRegistry is one shared
 * instance holding them in a map; register adds or replaces, while remove and clearAll drop
 * entries.
 */
package au.com.eldeza.android

import com.stripe.android.stripe3ds2.exceptions.SDKRuntimeException

interface TransactionTimerRegistry {
    fun clearAll()

    fun remove(
        sdkTransactionId: String
    )

    fun register(
        sdkTransactionId: String,
        transactionTimer: TransactionTimer
    )

    class InMemoryTimerRegistry private constructor() : TransactionTimerRegistry {

        companion object {
            val instance: InMemoryTimerRegistry = InMemoryTimerRegistry()
        }

        private val timers: HashMap<String, TransactionTimer> = HashMap()

        override fun clearAll() = timers.clear()

        override fun remove(sdkTransactionId: String) {
            timers.remove(sdkTransactionId)
        }

        override fun register(sdkTransactionId: String, transactionTimer: TransactionTimer) {
            // Registering an id that is already present replaces its timer.
            timers[sdkTransactionId] = transactionTimer
        }

        // Throws an SDKRuntimeException, wrapping a RuntimeException that names the id, when no
        // timer is registered for it.
        fun getTimer(sdkTransactionId: String): TransactionTimer {
            return timers[sdkTransactionId]
                ?: throw SDKRuntimeException(RuntimeException("No TransactionTimer for transaction id $sdkTransactionId"))
        }
    }

}
