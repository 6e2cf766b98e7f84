/*
 * Holds one SKU property value: its id, name and price as strings, plus a mutable selection flag
 * that starts false.
 */
package au.com.eldeza.android.entity

data class SkusValueEntity (
    var selfeditIsSelect:Boolean = false,
    val property_value_id: String,
    val name: String,
    val price:String,
)
