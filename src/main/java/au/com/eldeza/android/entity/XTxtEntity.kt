/*
 * Holds one record as 21 mutable, non-null strings with no default values, so every constructor
 * call must pass each one.
 */
package au.com.eldeza.android.entity

/**
 * equals and hashCode use every field, and all are var, so changing a field after the object is
 * put in a HashSet or used as a map key breaks lookups.
 */
data class XTxtEntity(
    var id : String,
    var category_id : String,
    var business_id : String,
    var business_type : String,
    var goods_id : String,
    var activity_id : String,
    var brand_id : String,
    var parent_id : String,
    var capital_id : String,
    var capital_ids : String,
    var name : String,
    var title : String,
    var description : String,
    var img : String,
    var image : String,
    var icon : String,
    var type : String,
    var url : String,
    var sort : String,
    var status : String,
    var times : String
)
