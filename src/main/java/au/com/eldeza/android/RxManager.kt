package au.com.eldeza.android

import java.util.LinkedList

class RxManager {

    private val eventBus = EventBus.instance
    private val rxEntities: MutableList<RxEntity<*>?> = LinkedList()
    private val compositeSubscription = iv1()

    fun <T> subscribe(eventName: String, action: uv1<T?>): jv1 {
        return subscribe(arrayOf<String>(eventName), action)
    }

    /**
     * One listen call serves all names; an entity per name keeps it so unsubscribe can detach each
     * name.
     */
    fun <T> subscribe(eventNameList: Array<String>, action: uv1<T?>): jv1 {
        // Throws NullPointerException if EventBus.instance is null.
        val observable = eventBus!!.listen(*eventNameList)

        for (s in eventNameList) {
            val rxEntity = RxEntity(s, observable)
            this.rxEntities.add(rxEntity)
        }

        // errors from the event stream are only printed
        val subscription = observable.a(gv1.a())
            .a(action, uv1<Throwable> { e -> e.printStackTrace() })

        compositeSubscription.b(subscription)
        return subscription
    }

    /**
     * Disposes the composite first, then unregisters every recorded name from the bus.
     */
    fun unsubscribe() {
        compositeSubscription.a()
        for (o in this.rxEntities) {
            val rxEntity = o as RxEntity<*>
            eventBus?.unsubscribe(rxEntity.name, rxEntity.observable)
        }
    }

    private inner class RxEntity<T>(var name: String, var observable: xu1<T>)

}
