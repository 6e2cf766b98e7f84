/*
 * Callable that sets the given timer's timeoutState value to true.
 */
package au.com.eldeza.android

class SetTrueAction(
    private val flags: TransactionTimer.TransactionTimerImpl
) : () -> Unit {
    override fun invoke() {
            flags.timeoutState.value = true
    }
}
