/*
 * Holds an account's profile, contact, balance and token values in a mutable data class; its
 * generated equals, hashCode and copy cover every constructor field.
 */
package au.com.eldeza.android.entity

/**
 * Only nickname, avatar and opal have defaults, so every other field must be passed.
 */
data class AccountEntity
(
        var username: String,
        var member_id: String,
        var nickname: String = "",
        var mobile_code: String,
        var mobile: String,
        var email: String,
        var avatar: String = "",
        var balance: String,
        var credit: String,
        var user_id: String,
        var has_pay_password: String,
        var coupon_num: String,
        var token: String,
        var opal: Int = 0,
        var onesignal_ext_uid_hash: String

)
