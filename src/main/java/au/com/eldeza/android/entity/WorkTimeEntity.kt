/*
 * Holds one weekday's working period as start and end time strings.
 */
package au.com.eldeza.android.entity

data class WorkTimeEntity (val week:String,val start_time:String,val end_time:String)
