/*
 * Holds one line element's values, including time windows, counts and pickup or delivery flags,
 * along with its share data, delivery points and businesses.
 */
package au.com.eldeza.android.entity

/**
 * Every field is a non-null var and must be given at construction; numbers and flags are kept as
 * strings.
 */
data class LineElementEntity (
    var id: String,
    var line_id: String,
    var title: String,
    var sub_title: String,
    var start_time: String,
    var end_time: String,
    var delivery_date: String,
    var delivery_start_time: String,
    var delivery_end_time: String,
    var meal: String,
    var min_num: String,
    var max_num: String,
    var order_count: String,
    var is_pickup: String,
    var is_delivery: String,
    var share: ShareEntity,
    var points: Array<PointDeliver>,
    var businesses: Array<SimStoreEntity>
)
