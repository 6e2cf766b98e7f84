/*
 * Holds a promotion's integer type, title, and start and end times as strings.
 */
package au.com.eldeza.android.entity

data class PromotionsEntity(
    val type:Int,
    val start_time:String,
    val end_time:String,
    val title:String,
)
