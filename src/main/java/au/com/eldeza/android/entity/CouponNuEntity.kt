/*
 * Holds one coupon record; every field, even amount and create_time, is mutable text.
 */
package au.com.eldeza.android.entity

data class CouponNuEntity(
    var id: String,
    var title: String,
    var data: String,
    var capital_id: String,
    var status: String,
    var create_time: String,
    var amount: String,
    var description: String,
    var received: String
)
