/*
 * Holds share text, images and link; only hd_image may be null, and it defaults to null.
 */
package au.com.eldeza.android.entity

data class PayShareEntity(
    val msg: String,
    val title: String,
    val image: String,
    var hd_image: String? = null,
    val description: String,
    val url: String
)
