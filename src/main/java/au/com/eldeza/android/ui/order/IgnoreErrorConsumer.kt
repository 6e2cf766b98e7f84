package au.com.eldeza.android.ui.order

import au.com.eldeza.android.Consumer

/**
 * Errors are dropped, so a failed countdown keeps its last shown text.
 */
object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
