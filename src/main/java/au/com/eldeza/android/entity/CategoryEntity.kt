/*
 * Holds one category record as strings, plus a mutable selection flag.
 */
package au.com.eldeza.android.entity

/**
 * Since selfeditIsSelect comes first and has a default, positional calls must pass it; changing it
 * also changes equals and hashCode.
 */
data class CategoryEntity(
        var selfeditIsSelect: Boolean = false,

        val category_id: String,
        val parent_id: String,
        val type: String,
        val name: String,
        val description: String,
        val icon: String,
        val url: String,
        val business_id: String,
        val level: String,
        val sort: String,
        val item_count: String
)
