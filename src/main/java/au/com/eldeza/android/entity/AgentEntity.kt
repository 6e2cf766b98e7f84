/*
 * Mutable record of nine string fields; agency_id is stored as a plain string, not an object
 * reference.
 */
package au.com.eldeza.android.entity

data class AgentEntity(
    var id: String,
    var agency_id: String,
    var name: String,
    var avatar: String,
    var position: String,
    var phone: String,
    var email: String,
    var description: String,
    var create_time: String
)
