package au.com.eldeza.android.entity

/**
 * Generated equals and hashCode compare tags by array reference, not by contents.
 */
data class SimStoreEntity(
    var business_id: String,
    var type: String,
    var name: String,
    var slogan: String,
    var thumb: String,
    var score: String,
    var tags: Array<String>
) {

}
