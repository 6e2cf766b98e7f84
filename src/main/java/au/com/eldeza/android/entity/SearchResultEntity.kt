package au.com.eldeza.android.entity

/**
 * Array fields compare by reference, so results with equal contents differ under the generated
 * equals and hashCode. coupon_list alone can be reassigned.
 */
data class SearchResultEntity(
    val business_id: String, //id
    val type: String,//类型
    val name: String,//商家名称
    val slogan: String,//商家口号
    val thumb: String,//商家logo
    val image: String,//商家banner
    val latitude: String,//纬度
    val longitude: String,//经度
    val sale_count: String,//销售数量
    val category_id: String,//商家分类id
    val hidden_discount: String,
    val minutes: String,//到达时间
    val category_name: String,//商家分类名称
    val distance: String,//距离
    val deliver_text: String,//配送费
    val promotions: Array<PromotionsEntity>,//优惠
    val score: String,//评分
    val tag: String,//商户标签
    val tags: Array<String>,//标签
    val items: Array<SimpleGoodsEntity>,//店铺商品
    var coupon_list: Array<CouponEntity>//优惠券
)
