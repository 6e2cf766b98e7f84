/*
 * Delivery option whose type and title are fixed; only the discount can change.
 */
package au.com.eldeza.android.entity

data class DeliverEntity(
    val type: String,
    val title: String,
    var discount: String
)
