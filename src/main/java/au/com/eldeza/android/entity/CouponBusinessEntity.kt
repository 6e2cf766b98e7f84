/*
 * Holds one coupon's terms and the business it belongs to, with every value kept as a string.
 */
package au.com.eldeza.android.entity

/**
 * Only business_type can be changed or left out, and it defaults to empty.
 */
data class CouponBusinessEntity (
        val coupon_id: String,
        val coupon_relation_id:String,
        var business_type:String="",
        val title:String,
        val type:String,
        val amount:String,
        val limit_amount:String,
        val discount: String,
        val business_id: String,
        val expire_time:String
)
