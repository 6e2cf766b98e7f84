package au.com.eldeza.android.entity

/**
 * upgrade
 */
data class UpgradeEntity(
        var id: String,
        var member_id: String,
        var amount: String,
        var create_time: String,
        var description: String,
        var use_time: String
)
