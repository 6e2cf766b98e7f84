/*
 * Holds a formatted address, its place_id and a mutable name.
 */
package au.com.eldeza.android.entity

data class AddressGoogleEntity (
        val formatted_address: String,
        val place_id: String,
        var name: String
)
