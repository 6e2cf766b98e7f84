/*
 * An RxJava consumer that accepts any HttpResult and does nothing with it.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Consumer
import au.com.eldeza.core.net.HttpResult

internal object ResultIgnorer : Consumer<HttpResult<*>> {

    override fun accept(t: HttpResult<*>) {
        // results are ignored
    }
}
