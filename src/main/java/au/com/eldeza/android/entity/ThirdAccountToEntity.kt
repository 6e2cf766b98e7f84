/*
 * Pairs an AccountEntity with a code and a third_id string, all mutable.
 */
package au.com.eldeza.android.entity

data class ThirdAccountToEntity(
    var code: String,
    var user: AccountEntity,
    var third_id: String
)
