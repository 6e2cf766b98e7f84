/*
 * An error consumer that accepts any Throwable and does nothing.
 */
package au.com.eldeza.android.ui.order

import io.reactivex.functions.Consumer


object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
    }

}
