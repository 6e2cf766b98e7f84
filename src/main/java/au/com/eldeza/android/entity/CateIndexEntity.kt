package au.com.eldeza.android.entity

import com.google.gson.JsonArray

/**
 * 首页分类相关信息
 */
data class CateIndexEntity(
    var keyword: String,
    //banner
    var banner: Array<XEntity>,
    //icon 导航
    var icon: Array<XEntity>,
    var grid: Array<JsonArray>,
    //收藏的商家
    var fav_shops: Array<MerchantEntity>,
    //收藏的商品
    var fav_goods_list: Array<XSimpleGoodEntity>,
    //我的分群
    var zones: Array<GroupZonesEntity>,
    //限时购
    var seckill: TimeLimitDiscountEntity,
    //活动品类
    var act_goods_list: Array<ActionTitleGoods>,
    //店铺分区标题
    var recom_shops_title: String? = null,
    //店铺分区
    var recom_shops: Array<MerchantEntity>,
    //品类分区标题
    var recom_goods_list_title: String? = null,
    //品类分区
    var recom_goods_list: Array<XSimpleGoodEntity>,
    //分类Category
    var cates: Array<XTxtEntity>,
    //活动Activity
    var activities: Array<XTxtEntity>,
    var tabs: Array<TitleEntity>,
    var sort: Array<Array<TitleEntity>>
)
