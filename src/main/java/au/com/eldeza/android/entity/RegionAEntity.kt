/*
 * Leaf level of the region tree: a name and code with no child list.
 */
package au.com.eldeza.android.entity

data class RegionAEntity(var name: String,
                         var code: String)
