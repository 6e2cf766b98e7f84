/*
 * Holds a single hardware identifier string; @JvmField exposes value as a plain Java field.
 */
package au.com.eldeza.android

data class HardwareId(
        @JvmField val value: String
)
