/*
 * Holds one coupon record as a plain data class, with every value stored as a String or an
 * Array<String>, so any numeric or date parsing falls to the code that reads it.
 */
package au.com.eldeza.android.entity

/**
 * Only business_type and limit_amount_text are var and can be reassigned after construction, and
 * only business_type has a default (empty). The generated equals and hashCode compare images and
 * capital_ids by array reference, not by their contents.
 */
data class CouponEntity(
    val id:String,
    val type:String,
    val price:String,
    val scope:String,
    val amount:String,
    val discount:String,
    val expire_type:String,
    val expire_time:String,
    val expire_day:String,
    val title:String,
    val limit:String,
    val limit_amount:String,
    val business_id:String,
    val coupon_id:String,
    val status:String,
    var business_type:String="",
    val images:Array<String>,
    val is_open:String,
    val open_expire_time:String,
    val credit:String,
    val description:String,
    val num:String,
    val limit_user_num:String,
    val storeName:String,
    val capital_ids:Array<String>,
    val pack_num:String,
    val pack_price:String,
    val price_text:String,
    val amount_text:String,
    val expire_text:String,
    var limit_amount_text:String
)
