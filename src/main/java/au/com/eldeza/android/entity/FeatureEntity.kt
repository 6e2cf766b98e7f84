/*
 * Mutable record of one feature: id, name, value and icon, all strings.
 */
package au.com.eldeza.android.entity

data class FeatureEntity(
    var id: String,
    var name: String,
    var value: String,
    var icon: String
)
