/*
 * RxJava error consumer that prints each throwable's stack trace to standard error.
 */
package au.com.eldeza.android.ui.video

import io.reactivex.functions.Consumer


internal object ErrorPrinter : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }

}
