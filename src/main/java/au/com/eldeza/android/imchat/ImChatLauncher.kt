/*
 * Opens support chat through Freshchat for every country except Malaysia, and through Zendesk Chat
 * for Malaysia, chosen by the stored country id. Each path attaches the signed-in user's details
 * only when the user id is non-empty, so guests open chat without them. No state is kept;
 * AccountInfo and AppSettings are read on each call.
 */
package au.com.eldeza.android.imchat

import android.content.Context
import au.com.eldeza.android.AccountInfo
import au.com.eldeza.android.AppSettings
import au.com.eldeza.android.entity.type.CountryENType
import au.com.eldeza.core.CoreApplication
import com.freshchat.consumer.sdk.Freshchat
import com.freshchat.consumer.sdk.exception.MethodNotAllowedException
import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

object ImChatLauncher {

    /**
     * Passes the same uid for both identifiers that Freshchat's identifyUser takes.
     */
    @Throws(MethodNotAllowedException::class)
    fun identifyUser2(context: Context, uid: String) {
        Freshchat.getInstance(context).identifyUser(uid, uid)
    }

    //IM中心
    fun showSupportChat(context: Context, orderSn: String = "") {

        // countryId is a string, so the Malaysia enum code is compared as text.
        val isMalay =
            AppSettings.getInstance().countryId == CountryENType.CountryMY.value.toString()
        if (!isMalay) {
            val customProperty: MutableMap<String, String> = HashMap()
            customProperty["Country"] = "Australia"
            customProperty["City"] = AppSettings.getInstance().getCityName()
            customProperty["AppID"] = CoreApplication.instance.packageName

            val freshchat = AccountInfo.getInstance()
            freshchat.let {
                if (it.user_id.isNotEmpty()) {
                    // The user is fetched, changed and assigned back so that Freshchat receives
                    // the new first name.
                    val freshUser = Freshchat.getInstance(context).user
                    freshUser.firstName = it.nickname
                    Freshchat.getInstance(context).user = freshUser

                    customProperty["Nickname"] = it.nickname
                    customProperty["UserId"] = it.user_id
                    customProperty["Mobile"] = it.mobile
                    if (orderSn.isNotEmpty()) {
                        customProperty["OrderSN"] = orderSn
                    }
                }
            }

            // Set for guests too, who then send only Country, City and AppID.
            Freshchat.getInstance(context).userProperties = customProperty
            Freshchat.showConversations(context)
            // Returning here keeps the Zendesk path below for Malaysia only.
            return
        }

        val freshchat = AccountInfo.getInstance()
        if (freshchat.user_id.isNotEmpty()) {
            // Requires Chat providers to exist; the !! throws if providers() returns null.
            Chat.INSTANCE.providers()!!.profileProvider().let { provider ->
                provider.setVisitorInfo(VisitorInfo.builder()
                    .withName("ID:" + freshchat.user_id + "(" + freshchat.nickname + ")")
                    .withEmail(freshchat.email)
                    .withPhoneNumber(freshchat.mobile)
                    .build(),
                    null)

                // The order number, which defaults to empty, becomes the visitor note.
                provider.setVisitorNote(orderSn, null)
                provider.addVisitorTags(mutableListOf("【CITY:" + AppSettings.getInstance().getCityName() + "】"),
                    null)
            }
        }

        // 打开聊天窗口
        ChatConfiguration.builder()
            .withAgentAvailabilityEnabled(false)
            .withPreChatFormEnabled(false)
            .build().let { config ->
                ChatEngine.engine().let { engine ->
                    MessagingActivity.builder()
                        .withEngines(engine)
                        .show(context, config)
                }
            }
    }

    /**
     * Clears only the Freshchat user; Zendesk visitor info is not touched here.
     */
    fun resetUser(context: Context) {
        Freshchat.resetUser(context)
    }
}
