/*
 * Declares a source that delivers values of T to a FlowCollector when collected.
 */
package au.com.eldeza.android

interface Flow<out T> {

    public suspend fun collect(collector: FlowCollector<T>)
}
