/*
 * Suspending sink for values of T; contravariant, so supertype collectors fit.
 */
package au.com.eldeza.android

public interface FlowCollector<in T> {
    public suspend fun emit(value: T)
}
