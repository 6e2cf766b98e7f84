/*
 * Groups UniteDeliverEntity children under a text and week, which are also passed to DTimeEntity.
 */
package au.com.eldeza.android.entity

data class UniteDeliverPackageEntity(
    val text: String,
    val week: String,
    val children: Array<UniteDeliverEntity>
) : DTimeEntity(text, week)
