package au.com.eldeza.android

/**
 * Marks how long handling a succeeded Stripe payment took: begin() notes the start, finish() logs
 * the elapsed milliseconds.
 */
class StripeSuccessTracker {
    private var startMs = 0L

    fun begin() {
        startMs = System.currentTimeMillis()
    }

    fun finish() {
        AppLogger.log(this, "stripe success handled in ${System.currentTimeMillis() - startMs} ms")
    }
}
