package au.com.eldeza.android.ui.cateOrder

import au.com.eldeza.android.ResultConsumer
import au.com.eldeza.core.net.HttpResult

/**
 * A stateless shared singleton that discards every HTTP result it receives.
 */
internal object ResultIgnorer : ResultConsumer<HttpResult<*>> {

    override fun accept(t: HttpResult<*>) {
        // results are ignored
    }
}
