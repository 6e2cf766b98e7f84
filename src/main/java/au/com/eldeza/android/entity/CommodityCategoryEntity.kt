/*
 * Holds one commodity category with its goods items, child categories and an item count kept as a
 * string.
 */
package au.com.eldeza.android.entity

/**
 * Only selfeditIsSelect is var and it defaults to false, so it can be toggled in place.
 */
data class CommodityCategoryEntity(var selfeditIsSelect: Boolean = false,
                                   val category_id: String,
                                   val name: String,
                                   val icon: String,
                                   val items: Array<GoodsEntity>,
                                   val child_cates: Array<CategoryEntity>,
                                   val item_count: String)
