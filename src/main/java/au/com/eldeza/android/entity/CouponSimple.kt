/*
 * Minimal coupon reference; business_type is mutable and defaults to empty when omitted.
 */
package au.com.eldeza.android.entity

data class CouponSimple(
    val id: String,
    val title: String,
    var business_type: String = ""
)
