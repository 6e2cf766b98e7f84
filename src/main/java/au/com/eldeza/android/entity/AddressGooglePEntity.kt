/*
 * Pairs an array of prediction entries with a read-only status string.
 */
package au.com.eldeza.android.entity

data class AddressGooglePEntity (
    val predictions: Array<AddressGooglePrediEntity>,
    val status: String
)
