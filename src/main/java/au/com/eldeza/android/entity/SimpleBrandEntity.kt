/*
 * Holds a brand's id, name and img as mutable strings.
 */
package au.com.eldeza.android.entity

data class SimpleBrandEntity(
    var id: String,
    var name: String,
    var img: String
)
