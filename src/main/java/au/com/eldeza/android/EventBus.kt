/*
 * Routes values by event name. Each subject from listen is stored under every name it was given,
 * and post sends a value to the subjects under that name that have observers. unsubscribe detaches
 * a subject from one name and drops that name once its list is empty.
 */
package au.com.eldeza.android

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Routes posted values by event name to the subjects handed out by [listen].
 */
class EventBus {

    private val subscribers = ConcurrentHashMap<String, MutableList<Subject<*>>>()

    fun <T> listen(vararg eventNameList: String): Observable<T> {
        val observable = PublishSubject.create<T>()
        for (eventName in eventNameList) {
            var list: MutableList<Subject<*>>? = subscribers[eventName]
            if (list == null) {
                list = CopyOnWriteArrayList()
                // putIfAbsent keeps any list another thread stored first, so no registration is
                // lost.
                list = subscribers.putIfAbsent(eventName, list) ?: list
            }
            list.add(observable as Subject<*>)
        }
        return observable
    }

    fun unsubscribe(eventName: String, observable: Observable<*>): EventBus? {
        val list = subscribers[eventName]
        list?.let {
            it.remove(observable)
            if (isEmptyList(it)) {
                subscribers.remove(eventName)
            }
        }
        return getInstance()
    }

    fun <T> post(eventName: String, t: T) {
        val list = subscribers[eventName]
        if (isEmptyList(list)) {
            return
        }
        // Subjects with no observers are skipped, and a null value throws at the non-null
        // assertion.
        list!!.forEach {
            (it as Subject<T>).takeIf { it.hasObservers() }?.onNext(t!!)

        }
    }

    private fun isEmptyList(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    companion object {

        @Volatile
        private var instance: EventBus? = null

        fun getInstance(): EventBus {
            // The volatile field is read without locking, and only a missing instance takes the
            // lock and is checked again.
            return instance ?: synchronized(EventBus::class.java) {
                instance
                    ?: EventBus().also { instance = it }
            }
        }
    }
}
