/*
 * Pairs an area's name with its mobile code, both held as strings.
 */
package au.com.eldeza.android.entity

data class AreaEntity(val mobile_code:String, val name:String)
