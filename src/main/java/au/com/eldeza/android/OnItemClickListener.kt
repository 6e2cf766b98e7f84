/*
 * Callback for a tapped item with its view, possibly null, and position.
 */
package au.com.eldeza.android

import android.view.View

fun interface OnItemClickListener<T> {
    fun onItemClick(view: View?, item: T, position: Int)
}
