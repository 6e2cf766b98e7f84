/*
 * Mutable record for a group zone; every field is a string except the SimStoreEntity array.
 */
package au.com.eldeza.android.entity

data class GroupZonesEntity(
    var id: String,
    var name: String,
    var image: String,
    var type: String,
    var address: String,
    var status: String,
    var distance: String,
    var is_pickup: String,
    var is_delivery: String,
    var businesses: Array<SimStoreEntity>
)
