package au.com.eldeza.android.entity

/**
 * 商品model
 */
data class GoodsEntity(val goods_id: String,
                       var business_type: String = "",
                       val title: String,
                       var has_skus: String,
                       var description: String,
                       val original_price: String,
                       val price: String,
                       var rmb_price: String? = null,
                       val stock: String,
                       val sale_count: String,
                       val image: String,
                       val images: Array<String>,
                       val skus: Array<SkusEntity>,
                       val skus_map: Array<SkusMapEntity>,
                       val properties: Array<GoodsPropertyEntity>,
                       val tags: Array<String>,
                       var business_id: String,
                       var business_name: String,
                       var category_id: String = "",
                       var category_name: String = "",
                       var is_contain_skus: String = "0",
                       var is_fav: String = "",
                       var is_remind: String = "",
                       var checked: String = "0") {

}
