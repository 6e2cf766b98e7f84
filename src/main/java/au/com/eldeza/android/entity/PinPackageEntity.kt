/*
 * Groups a MerchantEntity with its PinMemberEntity members and an overall string total.
 */
package au.com.eldeza.android.entity

data class PinPackageEntity(
    val business: MerchantEntity,
    val members: Array<PinMemberEntity>,
    val total: String
)
