/*
 * Defines a timer for a 3DS2 challenge transaction that exposes its timeout state as a flow and
 * can be cancelled. The implementation converts the given minutes to milliseconds, keeps a
 * coroutine scope on the given dispatcher and holds an optional job. cancel stops that job and
 * removes the transaction's entry from the registry.
 */
package au.com.eldeza.android

import a.a.a.a.e.a_2
import com.stripe.android.stripe3ds2.transaction.ChallengeStatusReceiver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit

/**
 * Timer for a 3DS2 challenge transaction.
 */
interface TransactionTimer {

    /**
     * Timeout state of the transaction; starts as false.
     */
    val timeoutFlow: vy1<Boolean>

    fun cancel()

    internal class TransactionTimerImpl(
        val challengeStatusReceiver: ChallengeStatusReceiver,
        timeoutMinutes: Int,
        val errorRequestExecutor: ErrorRequestExecutor,
        val creqData: a_2,
        val transactionTimerProvider: TransactionTimerRegistry,
        workDispatcher: CoroutineDispatcher
    ) : TransactionTimer {
        private val timeoutMillis = TimeUnit.MINUTES.toMillis(timeoutMinutes.toLong())
        private val scope = CoroutineScope(workDispatcher)
        private val timeoutState = createStateFlow(false)
        override val timeoutFlow: yy1<Boolean> = timeoutState
        private var timerJob: Job? = null

        override fun cancel() {
            timerJob?.cancel()
            timerJob = null

            // Removal is keyed by creqData.d, so the registry entry is removed even when no job
            // was running.
            transactionTimerProvider.remove(creqData.d)
        }

    }
}
