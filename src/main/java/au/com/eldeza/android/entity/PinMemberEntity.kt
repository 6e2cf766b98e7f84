/*
 * Describes one member by id, nickname, avatar, cart items and a string subtotal.
 */
package au.com.eldeza.android.entity

data class PinMemberEntity(
    val member_id: String,
    val nickname: String,
    val avatar: String,
    val cartList: Array<ShopCarGoodsEntity>,
    val sub_total: String
)
