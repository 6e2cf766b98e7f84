/*
 * Holds one item's fields as strings plus a JSON extension object, and derives a numeric
 * height-to-width ratio from its string dimensions.
 */
package au.com.eldeza.android.entity

import com.google.gson.JsonObject

/**
 * The three array fields have no defaults, so callers must pass them; the generated equals and
 * hashCode compare these arrays by reference.
 */
data class XEntity(
    var seconds: String="",
    var ext: JsonObject = JsonObject(),
    var images: Array<String>,
    var labels: Array<String>,
    var tags: Array<String>,
    var id: String="",
    var image: String="",
    var image2: String="",
    var image3: String="",
    var width: String="",
    var height: String="",
    var title: String="TESTTEST",
    var sub_title: String="",
    var description: String="",
    var int_number1: String="",
    var float_number1: String="",
    var int_number2: String="",
    var float_number2: String="",
    var type: String="",
    var cid: String="",
    var url: String="",
    var login: String="",
    var business_type: String="",
    var layout_type: String="",
    var data_type: String="",
    var hd_image: String="",
    var path: String="",
    var next: String="",
    var shake:ShakeInfo? = null
) {
    /** height / width, or null when either is missing (Gson leaves it null) or not a number. */
    fun heightRatio(): Double? {
        // The cast lets the safe call compile on a non-null type; an empty string also yields
        // null.
        val h = (height as String?)?.toDoubleOrNull() ?: return null
        val w = (width as String?)?.toDoubleOrNull() ?: return null
        // For example, height "600" and width "400" give 1.5; width "0" gives infinity rather than
        // an exception.
        return h / w
    }
}
