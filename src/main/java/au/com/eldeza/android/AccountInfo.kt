/*
 * Keeps the signed-in account's profile fields, each read and written through a PreferenceDelegate
 * under its own key, on one lazily created shared instance. updateFrom copies an AccountEntity
 * field by field. clear empties the string fields through that same path, and isLoggedIn reads
 * user_id. A separate in-memory refresh flag is set by markRefreshed and read once by
 * consumeRefreshResult.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.AccountEntity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate

class AccountInfo private constructor() {

    var username by PreferenceDelegate(CoreApplication.getInstance(), "A_username", "")
    var a_memberId by PreferenceDelegate(CoreApplication.getInstance(), "A_member_id", "")
    var nickname by PreferenceDelegate(CoreApplication.getInstance(), "A_nickname", "")
    var mobile_code by PreferenceDelegate(CoreApplication.getInstance(), "A_mobile_code", "")
    var mobile by PreferenceDelegate(CoreApplication.getInstance(), "A_mobile", "")
    var email by PreferenceDelegate(CoreApplication.getInstance(), "A_email", "")
    var avatar by PreferenceDelegate(CoreApplication.getInstance(), "A_avatar", "")
    var balance by PreferenceDelegate(CoreApplication.getInstance(), "A_balance", "")
    var credit by PreferenceDelegate(CoreApplication.getInstance(), "A_credit", "")
    var coupon_num by PreferenceDelegate(CoreApplication.getInstance(), "A_coupon_num", "")
    var user_id by PreferenceDelegate(CoreApplication.getInstance(), "A_user_id", "")
    var has_pay_password by PreferenceDelegate(CoreApplication.getInstance(), "A_has_pay_password", "")
    /**
     * Unlike the other keys this one has no "A_" prefix, so renaming keys must keep "token" as it
     * is to find the stored value.
     */
    var token by PreferenceDelegate(CoreApplication.getInstance(), "token", "")
    /**
     * The default 0 makes this property an Int, not a String like the others.
     */
    var opal by PreferenceDelegate(CoreApplication.getInstance(), "A_opal", 0)
    var onesignal_ext_uid_hash by PreferenceDelegate(CoreApplication.getInstance(), "A_onesignal_ext_uid_hash", "")

    /**
     * Held only in memory, not in preferences, so it starts at -1 in each new process; 101 means
     * set and -1 means cleared.
     */
    private var refreshCode = -1

    /**
     * Maps both null and "" to "", so a missing server field overwrites the stored value with an
     * empty string rather than keeping it.
     */
    private fun orEmpty(s: String?): String = if (s.isNullOrEmpty()) "" else s

    fun updateFrom(entity: AccountEntity) {
        username = orEmpty(entity.username)
        nickname = orEmpty(entity.nickname)
        mobile = orEmpty(entity.mobile)
        mobile_code = orEmpty(entity.mobile_code)
        email = orEmpty(entity.email)
        avatar = orEmpty(entity.avatar)
        balance = orEmpty(entity.balance)
        credit = orEmpty(entity.credit)
        coupon_num = orEmpty(entity.coupon_num)
        user_id = orEmpty(entity.user_id)
        a_memberId = orEmpty(entity.member_id)
        has_pay_password = orEmpty(entity.has_pay_password)
        token = orEmpty(entity.token)
        opal = entity.opal
        // Same null-to-empty rule as orEmpty, written with the elvis operator.
        onesignal_ext_uid_hash = entity.onesignal_ext_uid_hash ?: ""
        logDebug(this, "result=$entity")
    }

    fun clear() {
        // Clearing reuses updateFrom with thirteen empty positional strings, so user_id becomes
        // empty and isLoggedIn turns false.
        updateFrom(AccountEntity("", "", "", "", "", "", "", "", "", "", "", "", "", onesignal_ext_uid_hash = ""))
    }

    /**
     * Being logged in means only that user_id is non-empty; after clear() this returns false.
     */
    fun isLoggedIn(): Boolean = instance.user_id.isNotEmpty()

    /** Sets the refresh flag. */
    fun markRefreshed() {
        refreshCode = 101
    }

    /** Returns whether the refresh flag was set and clears it. */
    fun consumeRefreshResult(): Boolean {
        logDebug(this, "account info accountOK refreshCODE=$refreshCode")
        // Read-once flag: markRefreshed then two calls gives true, then false.
        val ok = refreshCode == 101
        refreshCode = -1
        return ok
    }

    companion object {
        /**
         * Lets Java callers reach the property as instance() as well as through getInstance().
         */
        @get:JvmName("instance")
        val instance: AccountInfo by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AccountInfo() }

        fun getInstance(): AccountInfo = instance
    }
}
