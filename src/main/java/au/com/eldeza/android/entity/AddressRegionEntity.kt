package au.com.eldeza.android.entity

// No id param
data class AddressRegionEntity(
    var name: String,
    var code: String,
    var list: Array<RegionPEntity>
)
