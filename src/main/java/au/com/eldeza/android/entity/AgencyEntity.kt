/*
 * Mutable agency record of string fields plus a nested AgentEntity array.
 */
package au.com.eldeza.android.entity

data class AgencyEntity(
    var id: String,
    var name: String,
    var address: String,
    var logo: String,
    var description: String,
    var create_time: String,
    var agents: Array<AgentEntity>
)
