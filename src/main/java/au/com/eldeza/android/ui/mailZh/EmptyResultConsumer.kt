/*
 * Shared no-op onNext consumer for merged HTTP requests whose responses are already handled in
 * doOnNext.
 */
package au.com.eldeza.android.ui.mailZh

import io.reactivex.functions.Consumer
import au.com.eldeza.core.net.HttpResult

internal object EmptyResultConsumer: Consumer<HttpResult<out Any>> {

    override fun accept(result: HttpResult<out Any>) {
    }
}
