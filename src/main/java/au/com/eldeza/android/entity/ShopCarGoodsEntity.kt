/*
 * Holds one shopping-cart goods line, with nearly every value kept as a string and only the
 * quantity, checked value, group-first flag and business type left mutable.
 */
package au.com.eldeza.android.entity

/**
 * Only isGroupFirst and business_type have defaults, false and empty, so every other field must be
 * passed when building an instance.
 */
data class ShopCarGoodsEntity(
    var isGroupFirst: Boolean = false,
    val id: String,
    val goods_id: String,
    val sku_id: String,
    val sku_title: String,
    val sku_title_en: String,
    var num: String,
    var checked: String,
    val activity_type: String,
    val zone_id: String,
    val tag: String,
    val title: String,
    val title_en: String,
    val price: String,
    val stock: String,
    val image: String,
    val order_id: String,
    val business_id: String,
    val name: String,
    val status: String,
    val refund_amount: String,
    val refund_time: String,
    var business_type: String = "",
    val pin_id: String,
    val pin_member_id: String,
    val pin_nickname: String,
    val pin_avatar: String
)
