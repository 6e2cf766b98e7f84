package au.com.eldeza.android.ui.cateOrder

import au.com.eldeza.android.ResultConsumer

/**
 * A stateless shared singleton that discards every throwable it receives.
 */
internal object ErrorIgnorer : ResultConsumer<Throwable> {

    override fun accept(t: Throwable) {
        // errors are ignored
    }
}
