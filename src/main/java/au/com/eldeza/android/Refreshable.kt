/*
 * Contract for something that can be reset and reports a count.
 */
package au.com.eldeza.android

interface Refreshable {

    fun reset()

    val count:Int
}
