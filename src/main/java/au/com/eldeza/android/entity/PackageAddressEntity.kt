/*
 * Holds a name and a mutable list of AddressEntity items that callers can edit in place.
 */
package au.com.eldeza.android.entity

data class PackageAddressEntity(
        val name: String,
        val addresses: MutableList<AddressEntity>
)
