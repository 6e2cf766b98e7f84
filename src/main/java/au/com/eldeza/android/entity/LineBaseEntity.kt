package au.com.eldeza.android.entity

/** 送货线路 */
data class LineBaseEntity(
    var id: String,
    var line_id: String,
    var start_time: String,
    var end_time: String,
    var deliver_date: String,
    var meal: String,
    var min_num: String,
    var max_num: String,
    var status: String,
    var order_count: String,
    var share: ShareEntity
)
