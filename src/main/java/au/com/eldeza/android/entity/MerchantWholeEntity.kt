package au.com.eldeza.android.entity

/**
 * 商户信息
 */
data class MerchantWholeEntity(
        val type: String,
        val link: String,
        val service_phone: String,
        val business_id: String,
        val name: String,
        val slogan: String,
        val thumb: String,
        val image: String,
        val address: String,
        val latitude: String,
        val longitude: String,
        val sale_count: String,
        val tag: String,
        val deliver_text: String,
        val opening: String,
        val status: String,
        val score: String,
        val workTimes: List<WorkTimeEntity>,
        val promotions: List<PromotionsEntity>,
        val cates: List<CommodityCategoryEntity>,
        var order: XSimpleOrderEntity,
        val videos: List<Video>,
        val photos: List<String>,
        val sorts: List<Array<TitleEntity>>,
        var share: ShareEntity,
        var adverts: List<XEntity>
)
