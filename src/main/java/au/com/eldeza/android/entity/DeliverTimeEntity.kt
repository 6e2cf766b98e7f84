/*
 * Hands text and week to DTimeEntity and adds an array of child strings.
 */
package au.com.eldeza.android.entity

data class DeliverTimeEntity(
    val text: String,
    val week: String,
    val children: Array<String>
) : DTimeEntity(text, week)
