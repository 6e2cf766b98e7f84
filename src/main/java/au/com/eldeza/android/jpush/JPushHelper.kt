/*
 * Wraps OneSignal calls that link this device to the signed-in user, clear that link and send
 * key/value tags. setUserId prefixes the id and passes a hash read from AccountInfo, and the two
 * callback objects only log the per-channel outcome that OneSignal reports as JSON. The object
 * keeps no state of its own; each call goes straight to OneSignal.
 */
package au.com.eldeza.android.jpush

import au.com.eldeza.android.AccountInfo

import com.onesignal.OneSignal

import org.json.JSONObject

object JPushHelper {
    fun setUserId(userId: String?) {
        // A null or empty id returns before any OneSignal call, so the external id is left
        // unchanged.
        if (userId.isNullOrEmpty())
            return

        // The hash is read from the AccountInfo singleton at call time and passed alongside the id
        // as the second argument.
        val memberId = AccountInfo.instance.onesignal_ext_uid_hash
        // Ids are namespaced, so userId "42" is registered as "user_id_42".
        OneSignal.setExternalUserId("user_id_$userId", memberId, SetUserIdCallback)
    }

    fun removeUserId() {
        OneSignal.removeExternalUserId(RemoveUserIdCallback)
    }

    fun setTag(key: String, value: String) {
        OneSignal.sendTag(key, value)
    }

    /**
     * Only logs. The push and email sections and their success flags are each read only if
     * present, so a reply that lacks a channel is skipped instead of throwing.
     */
    private object SetUserIdCallback: OneSignal.OSExternalUserIdUpdateCompletionHandler {
        override fun onComplete(results: JSONObject) {
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id done with results: $results")

            if (results.has("push"))
            {
                val push = results.getJSONObject("push")
                if (push.has("success"))
                {
                    val isPushSuccess = push.getBoolean("success")
                    OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Set external user id for push status: $isPushSuccess")
                }
            }
            if (results.has("email"))
            {
                val email = results.getJSONObject("email")
                if (email.has("success"))
                {
                    val isEmailSuccess = email.getBoolean("success")
                    OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Sets external user id for email status: $isEmailSuccess")
                }
            }
        }
    }

    /**
     * Mirrors SetUserIdCallback, differing only in the log messages.
     */
    private object RemoveUserIdCallback: OneSignal.OSExternalUserIdUpdateCompletionHandler {
        override fun onComplete(results: JSONObject) {
            OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Remove external user id done with results: $results")

            if (results.has("push"))
            {
                val push = results.getJSONObject("push")
                if (push.has("success"))
                {
                    val isPushSuccess = push.getBoolean("success")
                    OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Remove external user id for push status: $isPushSuccess")
                }
            }
            if (results.has("email"))
            {
                val email = results.getJSONObject("email")
                if (email.has("success"))
                {
                    val isEmailSuccess = email.getBoolean("success")
                    OneSignal.onesignalLog(OneSignal.LOG_LEVEL.VERBOSE, "Remove external user id for email status: $isEmailSuccess")
                }
            }
        }
    }
}
