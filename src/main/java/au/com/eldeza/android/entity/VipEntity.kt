/*
 * Holds one record as mutable plain strings, plus arrays of VipNextEntity and VipTipEntity
 * entries.
 */
package au.com.eldeza.android.entity

/**
 * The generated equals and hashCode compare the next and tips arrays by reference, not by their
 * contents.
 */
data class VipEntity(
        var id: String,
        var user_id: String,
        var opalcoin: String,
        var grade: String,
        var status: String,
        var end_time: String,
        var create_time: String,
        var grade_name: String,
        var today_income: String,
        var current_income: String,
        var total_income: String,
        var unbilled_income: String,
        var share_msg: String,
        var current_amount: String,
        var next: Array<VipNextEntity>,
        var tip: String,
        var tips: Array<VipTipEntity>

)
