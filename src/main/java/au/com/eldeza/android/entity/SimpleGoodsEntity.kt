/*
 * Holds one goods item's ids, names and prices as strings; omitting business_type, which defaults
 * to empty, requires naming later arguments.
 */
package au.com.eldeza.android.entity

data class SimpleGoodsEntity(
    var goods_id: String,
    var has_skus: String,
    var business_type: String = "",
    val sale_count: String,
    var name: String,
    var title: String,
    var price: String,
    var original_price: String,
    var rmb_price: String,
    var image: String
)
