/*
 * Top level of the region tree; each RegionCEntity in its list holds RegionAEntity entries.
 */
package au.com.eldeza.android.entity

data class RegionPEntity(var name: String,
                         var code: String,
                         var list: Array<RegionCEntity>)
