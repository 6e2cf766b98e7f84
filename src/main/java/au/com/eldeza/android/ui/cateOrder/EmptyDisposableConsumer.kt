package au.com.eldeza.android.ui.cateOrder

import au.com.eldeza.android.Consumer
import au.com.eldeza.android.Disposable

/**
 * Does nothing on subscribe; fetchBusinessData's loading state comes from showState instead.
 */
internal class EmptyDisposableConsumer : Consumer<Disposable> {
    override fun accept(t: Disposable) {

    }

}
