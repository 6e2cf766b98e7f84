package au.com.eldeza.android.entity

/**
 * 通用产品实体类
 */
data class XSimpleGoodEntity(
    var goods_id : String,
    var title : String,
    var has_skus : String,
    var description :String,
    var price : String,
    var original_price : String,
    var rmb_price : String?=null,
    var image : String,
    var images : Array<String>,
    var stock : String,
    var sale_count : String,
    var skus : Array<SkusEntity>,
    var skus_map : Array<SkusMapEntity>,
    var properties : Array<GoodsPropertyEntity>,
    var category_name : String,
    var category_id : String,
    var brand_id: String,
    var business_id : String,
    var business_type : String,
    var business_name : String,
    var business_thumb : String,
    var slogan: String, 	//商家宣传语
    var thumb: String, 	//商品图片缩略图
    var score : String,
    var tag : String,
    var tags : Array<String>
)
