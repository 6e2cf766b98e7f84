/*
 * Accepts any HttpResult and does nothing, so refreshBusinessData ignores each item it receives.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Consumer
import au.com.eldeza.core.net.HttpResult

internal class EmptyBusinessResultConsumer : Consumer<HttpResult<*>> {
    override fun accept(t: HttpResult<*>) {
    }

}
