/*
 * Formats decimal strings: numFormatAfterPoint rounds half-up to a given count of decimals and
 * trims trailing zeros, and limittwo edits an Editable in place so at most two digits follow its
 * point.
 */
package au.com.eldeza.android

import android.content.Context
import android.text.Editable
import java.math.BigDecimal
import java.math.RoundingMode

fun String.numFormatAfterPoint(decimals: Int): String {

    this.run {

        if (contains(".")) {
            val strArr = split(".").toTypedArray()
            // Text with more than one point is returned unchanged.
            if (strArr.size > 2) return this

            // For example "2.50" with decimals 2 stays "2.50" and trims to "2.5", while "3.0"
            // becomes "3.00" and trims to "3".
            val doubleValue = BigDecimal(this).setScale(decimals, RoundingMode.HALF_UP).toPlainString()
            return doubleValue.trimTrailingZeros()
        }

        if (decimals > 0) {
            // Text with no point gains ".0", so "5" becomes "5.0".
            return "$this.0"
        }
    }
    return this
}

private fun String.trimTrailingZeros(): String {

    if (!this.contains(".")) return this

    var dotIndex = -1
    var zeroIndex = -1

    for ((i, char) in this.withIndex()) {
        if (char == '.') {
            dotIndex = i
            break
        }
    }

    for (i in this.length - 1 downTo 0) {
        if (this[i] != '0') {
            zeroIndex = i
            break
        }
    }

    // If the last non-zero character is the point, only the integer part is kept.
    return if (dotIndex == zeroIndex) split(".")[0] else substring(0, zeroIndex + 1)
}

fun Context.limittwo(s1: Editable) {
    s1.toString().run {
        if (contains(".")) {
            val dotIndex = indexOf(".")

            // A point at the start clears the whole field.
            if (dotIndex <= 0) {
                s1.clear()
                return
            }

            val maxLen = (length - dotIndex - 1)
            // Only the third decimal is removed: "1.234" becomes "1.23".
            if (maxLen > 2) s1.delete(dotIndex + 3, dotIndex + 4)
        }
    }
}
