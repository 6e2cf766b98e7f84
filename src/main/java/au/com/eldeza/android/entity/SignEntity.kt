/*
 * One sign-in reward entry; each of its eight fields is a mutable String.
 */
package au.com.eldeza.android.entity

data class SignEntity(
    var id: String,
    var days: String,
    var title: String,
    var type: String,
    var type_value: String,
    var limit_user_num: String,
    var status: String,
    var is_reward: String
)
