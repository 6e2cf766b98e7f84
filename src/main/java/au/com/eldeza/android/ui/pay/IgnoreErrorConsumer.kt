/*
 * Rx error handler that discards every throwable passed to it.
 */
package au.com.eldeza.android.ui.pay

import io.reactivex.functions.Consumer


object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
