/*
 * Holds one address record as a data class; every field is a string except the isFirstChild and
 * isSelected booleans and the id_card_photos array.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare id_card_photos by array reference, so two instances
 * with equal photo contents are unequal.
 */
data class AddressEntity(
    var isFirstChild: Boolean = false,
    var cName: String = "",
    var tag_id: String,
    var isSelected: Boolean = false,
    val id: String,
    val name: String,
    val mobile: String,
    val id_card_no: String,
    val postcode: String,
    var country: String,
    val state: String,
    val city: String,
    var area: String,
    val address: String,
    val number: String,
    val latitude: String,
    val longitude: String,
    val place_id: String,
    val formatted_address: String,
    val is_default: String,
    val type: String,
    val county_id: String,
    var id_card_photos:Array<String>,
    var delivery_start_time:String,//配送开始时间
    var delivery_end_time:String
)
