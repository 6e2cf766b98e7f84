/*
 * Tracks event-bus subscriptions so they can be torn down together. Each subscribe call gets one
 * observable for the given event names, records a name and observable pair per name, and delivers
 * events on the Android main thread. The returned disposable is also held in a composite.
 * unsubscribe disposes the composite and then asks the bus to drop every recorded pair. Because a
 * disposed CompositeDisposable disposes anything added later, subscriptions made after unsubscribe
 * end at once.
 */
package au.com.eldeza.android

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.util.LinkedList

class RxManager {

    private val eventBus = EventBus.getInstance()
    private val rxEntities: MutableList<RxEntity<*>?> = LinkedList()
    private val compositeSubscription = CompositeDisposable()

    fun <T> subscribe(eventName: String, action: Consumer<T>): Disposable {
        return subscribe(arrayOf<String>(eventName), action)
    }

    fun <T> subscribe(eventNameList: Array<String>, action: Consumer<T>): Disposable {
        // Throws NullPointerException if EventBus.getInstance() is null.
        val observable = eventBus!!.listen<T>(*eventNameList)

        // One shared observable is recorded under every name, so ["a","b"] adds two entries with
        // the same observable.
        for (s in eventNameList) {
            val rxEntity = RxEntity(s, observable)
            this.rxEntities.add(rxEntity)
        }

        // errors from the event stream are only printed
        val subscription = observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(action, Consumer<Throwable> { e -> e.printStackTrace() })

        compositeSubscription.add(subscription)
        return subscription
    }

    fun unsubscribe() {
        compositeSubscription.dispose()
        for (o in this.rxEntities) {
            val rxEntity = o as RxEntity<*>
            eventBus?.unsubscribe(rxEntity.name, rxEntity.observable)
        }
    }

    private inner class RxEntity<T>(var name: String, var observable: Observable<T>)

}
