/*
 * Holds a named entry's image, status, address and array of LineElementEntity groups.
 */
package au.com.eldeza.android.entity

data class GroupLineEntity(
        var id: String,
        var name: String,
        var image: String,
        var status: String,
        var addr: AddressEntity,
        var groups: Array<LineElementEntity>
)
