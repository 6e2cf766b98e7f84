/*
 * Declares an abstract clock that subclasses implement to supply the current time in milliseconds.
 */
package au.com.eldeza.android

abstract class TimeSource {
    abstract fun getTimeMillis(): Long

}
