/*
 * A Refreshable whose reset does nothing and whose count is always zero.
 */
package au.com.eldeza.android

object NoOpCallback : Refreshable {
    private val VALUE=0
    override fun reset() {
    }

    override val count get() = VALUE
}
