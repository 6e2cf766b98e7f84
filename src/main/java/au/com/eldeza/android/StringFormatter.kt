/*
 * Top-level text helpers, exposed to Java as StringFormatter. highlightText and strikeText build
 * SpannableStrings that style the first occurrence of a substring. The replace helpers swap %s or
 * %d markers for given values. The spans use SPAN_EXCLUSIVE_INCLUSIVE, so text inserted at the end
 * of a marked range takes its styling and text inserted at its start does not.
 */
@file:JvmName("StringFormatter")

package au.com.eldeza.android

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan

fun highlightText(allString: String, str: String, color: Int, underline: Boolean = false): SpannableString {
    // Returns unstyled text when either string is empty or str is absent, so indexOf below is
    // never -1.
    if (allString.isNullOrEmpty() || str.isNullOrEmpty() || !allString.contains(str)) {
        return SpannableString(allString)
    }
    val allStr = SpannableString(allString)
    // Only the first match is styled: for allString "a b a" and str "a", only range 0..1 is
    // colored.
    val index = allString.indexOf(str)
    allStr.setSpan(
        ForegroundColorSpan(color),
        index, index + str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    if (underline) {
        allStr.setSpan(
            UnderlineSpan(),
            index, index + str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    return allStr
}

fun strikeText(allString: String, str: String, color: Int, strike: Boolean = true): SpannableString {
    val allStr = SpannableString(allString)
    // Marks the first occurrence of str; for allString "$5 $3" and str "$5", range 0..2 is colored
    // and struck through.
    val index = allString.indexOf(str)
    allStr.setSpan(
        ForegroundColorSpan(color),
        index, index + str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
    )
    if (strike) {
        allStr.setSpan(
            StrikethroughSpan(),
            index, index + str.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    return allStr
}

fun replaceStringPlaceholder(allString: String, txtStr: String): String {
    if (!allString.contains("%s")) return allString
    // Replaces every %s, not just the first.
    return allString.replace("%s", txtStr)
}

fun replaceNumberPlaceholder(allString: String, numStr: String): String {
    if (!allString.contains("%d")) return allString
    return allString.replace("%d", numStr)
}

fun replaceNumberPlaceholders(allString: String, numStr: Array<String>): String {
    if (!allString.contains("%d")) return allString
    // split yields one more part than there are markers, so "a%db%d" gives [a, b, ""].
    val split = allString.split("%d")
    val sb = StringBuilder()
    // Interleaves the text parts with the given values, covering at most 10 placeholders
    for (i in 0..9) {
        // For "a%db%d" with values [1, 2], this branch builds a1b2. For "%dx%dy", whose split is
        // ["", x, y], the else branch appends each value and then the following part, giving 1x2y.
        if (allString.indexOf("%d") != 0) {
            if (i < split.size) sb.append(split[i])
            if (i < numStr.size) sb.append(numStr[i])
        } else {
            if (i < numStr.size) sb.append(numStr[i])
            if (i < split.size && i + 1 < split.size) sb.append(split[i + 1])
        }
    }
    return sb.toString()
}
