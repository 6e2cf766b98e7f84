package au.com.eldeza.android.ui.mailZh

import au.com.eldeza.android.ResultConsumer
import au.com.eldeza.core.net.HttpResult

/**
 * Items are already handled in doOnNext, so subscriber items are ignored.
 */
internal object EmptyResultConsumer: ResultConsumer<HttpResult<out Any>> {

    override fun accept(result: HttpResult<out Any>) {
    }
}
