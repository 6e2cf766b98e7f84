/*
 * Converts dp values to whole pixels using the context's display density, rounding to the nearest
 * pixel by adding 0.5.
 */
package au.com.eldeza.android

import android.content.Context
import android.util.DisplayMetrics

fun Context.dpToPx(dp: Int): Int {
    return (dp * this.displayMetrics().density + 0.5).toInt()
}

@JvmName("dpToPxFor")
fun dpToPx(context: Context, dp: Int): Int = context.dpToPx(dp)

fun Context.displayMetrics(): DisplayMetrics {
    return this.resources.displayMetrics
}
