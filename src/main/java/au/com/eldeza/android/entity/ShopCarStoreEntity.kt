/*
 * Holds one store's details and its cart goods, with a mutable selection flag defaulting to false.
 */
package au.com.eldeza.android.entity

data class ShopCarStoreEntity(
    var carSelected: Boolean = false,

    val business_id: String,
    var type: String,
    val next_open_time: String,
    val name: String,
    val slogan: String,
    val thumb: String,
    val opening: String,
    val status: String,
    var cartList: Array<ShopCarGoodsEntity>
)
