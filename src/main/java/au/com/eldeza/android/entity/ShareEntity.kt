/*
 * Holds share fields; only hd_image and path can be reassigned, and path defaults to null.
 */
package au.com.eldeza.android.entity

data class ShareEntity(
    val title: String,
    val image: String,
    var hd_image: String,
    val description: String,
    val url: String,
    var path: String? = null
)
