/*
 * Holds one business's listing data, together with its coupons, promotions and tags.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare coupon_list by array identity, not by its contents.
 */
data class CouponAreaEntity (
    val business_id: String,
    var business_type:String="",
    val name: String,
    val thumb: String,
    val service_phone: String,
    val latitude:String,
    val longitude:String,
    val category_name:String,
    val score:String,
    val coupon_list:Array<CouponEntity>,
    var promotions:List<PromotionsEntity>,
    var tags:List<String>
)
