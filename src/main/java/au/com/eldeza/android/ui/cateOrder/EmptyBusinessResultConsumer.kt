package au.com.eldeza.android.ui.cateOrder

import au.com.eldeza.android.Consumer
import au.com.eldeza.core.net.HttpResult

/**
 * Ignores each result; refreshBusinessData acts only on completion or error.
 */
internal class EmptyBusinessResultConsumer : Consumer<HttpResult<*>> {
    override fun accept(t: HttpResult<*>) {
    }

}
