package au.com.eldeza.android.ui.pay

import au.com.eldeza.android.ResultConsumer

/**
 * Drops every error; the countdown label keeps its last text.
 */
object IgnoreErrorConsumer : ResultConsumer<Throwable> {
    override fun accept(t: Throwable) {
    }
}
