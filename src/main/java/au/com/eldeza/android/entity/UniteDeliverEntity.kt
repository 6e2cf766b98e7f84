/*
 * Pairs a central_distribution_id with its text; both are read-only.
 */
package au.com.eldeza.android.entity

data class UniteDeliverEntity(val central_distribution_id: String, val text:String)
