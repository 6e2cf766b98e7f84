/*
 * Holds one city record, with two mutable fields that callers may set later.
 */
package au.com.eldeza.android.entity

/**
 * isFirstChild and cName count in equals and hashCode.
 */
data class CityEntity(
    val id: String,
    val name: String,
    val name_en: String,
    val time_zone: String,
    val country_id: String,
    val url: String,
    val host: String,
    var isFirstChild: Boolean = false,
    var cName:String = ""
)
