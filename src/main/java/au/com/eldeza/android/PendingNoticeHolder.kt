/*
 * A lazily created singleton keeps one pending push payload as a JSON string in preferences under
 * push_cache_info. savePushInfo stores the payload and hasInfoPush checks whether one is stored.
 * consumeInfoPush parses the payload into an XEntity and clears it. A stored value that is not a
 * JSON object makes the cast throw.
 */
package au.com.eldeza.android

import au.com.eldeza.android.entity.XEntity
import au.com.eldeza.core.CoreApplication
import au.com.eldeza.core.utils.PreferenceDelegate
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class PendingNoticeHolder private constructor() {

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            PendingNoticeHolder()
        }
    }

    private val pushInfoStore = PreferenceDelegate(CoreApplication.getInstance(), "push_cache_info", "")
    private var infoPush: String by pushInfoStore

    fun consumeInfoPush(): XEntity {
        val elem = JsonParser().parse(infoPush)
        val json = elem as JsonObject
        val gson = Gson()
        val entity = gson.fromJson(json, XEntity::class.java)
        // Cleared only after parsing succeeds, so a parse failure leaves the payload stored.
        infoPush = ""
        return entity
    }

    fun savePushInfo(str: String) {
        // Empty input is ignored and does not overwrite a payload that is already stored.
        if (str.isNullOrEmpty()) return
        infoPush = str
    }

    fun hasInfoPush(): Boolean {
        return infoPush.isNotEmpty()
    }
}
