package au.com.eldeza.android.entity

/** 限时折扣
 * **/
data class TimeLimitDiscountEntity(var id: String,
                                   var start_time: String,
                                   var end_time: String,
                                   var status: String,
                                   var title: String,
                                   var sec_left: String,
                                   var goodsList: Array<GoodsEntity>)
