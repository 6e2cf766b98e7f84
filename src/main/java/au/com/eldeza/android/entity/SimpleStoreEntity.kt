/*
 * Store summary held entirely as strings; type defaults to empty, and only type, category_name and
 * score are reassignable.
 */
package au.com.eldeza.android.entity

data class SimpleStoreEntity(
    val business_id: String,
    var type: String = "",
    val name: String,
    val slogan: String,
    val thumb: String,
    val service_phone: String,
    val address: String,
    val latitude: String,
    val longitude: String,
    val status: String,
    val category_id: String,
    var category_name: String,
    var score: String
)
