/*
 * Listener contract with two view callbacks; the second also passes an integer.
 */
package au.com.eldeza.android

import android.view.View

interface ViewCallback {
    fun topIncludePad(view: View)
    fun onItemClick(view: View, data: Int)
}
