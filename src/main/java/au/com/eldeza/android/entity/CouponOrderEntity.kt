/*
 * Groups coupons into usable and unusable arrays, both required at construction.
 */
package au.com.eldeza.android.entity

data class CouponOrderEntity(
    val usable: Array<CouponEntity>,
    val unusable: Array<CouponEntity>
)
