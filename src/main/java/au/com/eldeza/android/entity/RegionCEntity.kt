/*
 * Middle level of the region tree, holding its RegionAEntity entries in an array.
 */
package au.com.eldeza.android.entity

data class RegionCEntity(var name: String,
                         var code: String,
                         var list: Array<RegionAEntity>)
