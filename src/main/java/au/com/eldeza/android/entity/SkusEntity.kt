/*
 * One SKU's value key, purchase limit, stock and prices, all held as strings; limit and stock
 * default to empty.
 */
package au.com.eldeza.android.entity

data class SkusEntity(
    // 1_2
    val sku_values: String,
    // 购买上限
    var multi_limit_num: String = "",
    // 库存
    var multi_property_num: String = "",
    // 均价（非多规格）
    val price: String,
    // 均价对应的人民币价格
    var rmb_price: String,
    // 库存（非多规格）
    val stock: String
)
