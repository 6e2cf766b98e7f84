/*
 * Accepts the Disposable handed over at subscription and does nothing with it.
 */
package au.com.eldeza.android.ui.cateOrder

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer



internal class EmptyDisposableConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {

    }

}
