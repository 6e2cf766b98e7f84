/*
 * Delivers a single Boolean to a listener through its one onChanged method.
 */
package au.com.eldeza.android

interface BooleanCallback {
    fun onChanged(value: Boolean)
}
