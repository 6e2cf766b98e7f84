/*
 * Holds one task as mutable strings; only sub_title may be null and can be omitted.
 */
package au.com.eldeza.android.entity

data class TaskEntity(
    var task_id: String,
    var title: String,
    var description: String,
    var opal: String,
    var type: String,
    var cid: String,
    var url: String,
    var business_type: String,
    var login: String,
    var status: String,
    var sub_title: String? = null //子标题

)
