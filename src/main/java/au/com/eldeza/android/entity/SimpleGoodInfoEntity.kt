/*
 * Pairs a type string with its content, both fixed after construction.
 */
package au.com.eldeza.android.entity

data class SimpleGoodInfoEntity(
    val type: String,
    val content: String
)
