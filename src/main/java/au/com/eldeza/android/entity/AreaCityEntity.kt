/*
 * Groups an area's id and name with its array of cities.
 */
package au.com.eldeza.android.entity

data class AreaCityEntity(val id:String, val name:String, val capitals:Array<CityEntity>)
