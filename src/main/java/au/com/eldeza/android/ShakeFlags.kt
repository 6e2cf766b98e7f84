/*
 * Holds a process-wide flag, false by default, read through isEnabled.
 */
package au.com.eldeza.android

class ShakeFlags{
    companion object {
        //是否显示摇一摇  默认不显示
        private var enabled = false

        fun isEnabled(): Boolean {
            return enabled
        }
    }
}
