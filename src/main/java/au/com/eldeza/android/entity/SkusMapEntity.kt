/*
 * Describes one SKU property; data-class equality compares the values array by reference.
 */
package au.com.eldeza.android.entity

data class SkusMapEntity (
    // 1
    val property_id: String,
    // 规格1
    val name: String,
    // image
    val type: String,
    // [{}]
    val values: Array<SkusValueEntity>
)
