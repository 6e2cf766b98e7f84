/*
 * Ignores every HttpResult item, so the first store load acts only on completion or error.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Consumer
import au.com.eldeza.core.net.HttpResult

internal class EmptyResultConsumer : Consumer<HttpResult<*>> {
    override fun accept(t: HttpResult<*>) {

    }
}
