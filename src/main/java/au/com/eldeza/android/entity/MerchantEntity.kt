/*
 * Holds one merchant record, and every scalar field, including coordinates, counts and distance,
 * is a String, so callers must parse numbers themselves.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare the tags and promotions arrays by reference, not by
 * content.
 */
data class MerchantEntity(

    val business_id: String,

    val type: String,

    val name: String,

    val slogan: String,

    val thumb: String,

    val image: String,

    val latitude: String,
    val longitude: String,

    val sale_count: String,

    val category_id: String,

    val category_name: String,

    val distance: String,

    val opening: String,

    val status: String,

    val minutes: String,

    val tag: String,

    val tag_type: String,

    val deliver_text: String,

    val tags: Array<String>,

    val promotions: Array<PromotionsEntity>,

    val score: String,

    val next_open_time: String
)
