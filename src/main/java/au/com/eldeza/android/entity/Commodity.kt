/*
 * Holds one record of text values, string arrays and nested entities, with no logic beyond the
 * equals, hashCode, toString and copy that a data class generates.
 */
package au.com.eldeza.android.entity

/**
 * Only business_type, business, rmb_price and member_cate have defaults, so every other argument
 * must be passed. Values such as price, stock and sale_count are kept as strings, leaving any
 * parsing to callers. The generated equals compares Array properties by reference, so two
 * instances with equal-content but distinct arrays are unequal.
 */
data class Commodity(val business_id: String,
                     var business_type: String="",
                     val category_id: String,
                     val original_price: String,
                     val is_tax: String,
                     var has_skus: String,
                     var description: String,
                     var business: MerchantEntity?=null,
                     val goods_id: String,
                     val title: String,
                     val price: String,
                     var rmb_price: String?=null,
                     val stock: String,
                     val sale_count: String,
                     val image: String,
                     val images: Array<String>,
                     val skus: Array<SkusEntity>,
                     val skus_map: Array<SkusMapEntity>,
                     val properties: Array<GoodsPropertyEntity>,
                     var video_thumb: String,
                     var video_url: String,
                     val tags: Array<String>,
                     val score: String,
                     val promotion_discount: String,
                     var member_cate: GoodVipTypeEntity?=null,
                     var seckill_label: String,
                     var promotion_label: String,
                     var brand: SimpleBrandEntity,
                     var is_recommend: String,
                     var advert: XEntity,
                     var share: ShareEntity)
