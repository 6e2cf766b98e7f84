/*
 * Holds one coupon's details as plain data: mostly string fields, plus the issuing store as a
 * SimpleStoreEntity and the included goods as an array of SimpleGoodInfoEntity. Only
 * business_type, business and details can be reassigned after construction.
 */
package au.com.eldeza.android.entity

/**
 * Because details is an Array, the generated equals and hashCode compare it by reference, so two
 * coupons holding equal goods in different arrays are unequal. business_type defaults to empty,
 * but as the second parameter it can be omitted only when named arguments are used.
 */
data class CouponSimpleDetailEntity(val id: String,
                                    var business_type: String = "",
                                    val type: String,
                                    val price: String,
                                    val scope: String,
                                    val amount: String,
                                    val discount: String,
                                    val expire_time: String,
                                    val expire_day: String,
                                    val title: String,
                                    val limit: String,
                                    val limit_amount: String,
                                    val business_id: String,
                                    val description: String,
                                    val num: String,
                                    val limit_user_num: String,
                                    val coupon_id: String,
                                    val status: String,
                                    val code: String,
                                    var business: SimpleStoreEntity,
                                    val pack_num: String,
                                    val pack_price: String,
                                    val price_text: String,
                                    val amount_text: String,
                                    val expire_text: String,
                                    var details: Array<SimpleGoodInfoEntity>)
