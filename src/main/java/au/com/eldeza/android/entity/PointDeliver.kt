package au.com.eldeza.android.entity

/**
 *
 *自提 或者 配送服务点
 */
data class PointDeliver(
    /** 是否可配送 */
    var is_delivery: Boolean = false,
    /** 是否可自提 */
    var is_pickup: String,
    /** id */
    var id: String,
    /** 线路id */
    var line_id: String,
    /** 排序 */
    var sort: String,
    /** 地址 */
    var address: String,
    /** 自提提示 */
    var note: String,
    /** 纬度 */
    var lat: String,
    /** 经度 */
    var lng: String,
    /** 状态 */
    var status: String,
    /** 站点id */
    var line_point_id: String,
    /** 组合id */
    var group_id: String,
    /** 自提开始时间 */
    var pickup_start_time: String,
    /** 自提结束时间 */
    var pickup_end_time: String,
    /** 自提费用 */
    var pickup_fee: String,
    /** 配送km数 */
    var delivery_km: String,
    /** 追加公里价格 */
    var delivery_km_price: String,
    /** 配送费用 */
    var delivery_fee: String,
    /** 距离 */
    var distance: String,
)
