/*
 * Contract exposing one read-only flag that reports whether something is available.
 */
package au.com.eldeza.android

interface AvailabilityCheck {
    val isAvailable: Boolean
}
