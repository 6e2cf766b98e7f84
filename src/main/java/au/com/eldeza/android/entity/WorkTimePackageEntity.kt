/*
 * Groups a weekday label with its working periods; the list can be replaced.
 */
package au.com.eldeza.android.entity

data class WorkTimePackageEntity (val week:String, var time: List<WorkTimeEntity>)
