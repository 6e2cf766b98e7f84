/*
 * An RxJava error consumer that discards every Throwable it receives.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.functions.Consumer


internal object ErrorIgnorer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // errors are ignored
    }
}
