/*
 * Holds one prediction's description text and place_id, both read-only strings.
 */
package au.com.eldeza.android.entity

data class AddressGooglePrediEntity(
    val description: String,
    val place_id: String
)
