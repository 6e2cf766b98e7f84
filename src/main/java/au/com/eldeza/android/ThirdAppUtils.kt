package au.com.eldeza.android

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Web pages may link to other apps (a non-http scheme); such links are handed to the phone
 * instead of the WebView.
 */
object ThirdAppUtils {

    /**
     * The address the WebView should load; tag only names the caller in the log. A link of another
     * app's scheme is handed to the system and answers "", so the page is not loaded.
     */
    fun checkThirdAppUrl(context: Context, tag: String?, url: String): String {
        logDebug(context, "checkThirdAppUrl $tag url=$url")
        if (isThirdAppUrl(context, url.trim())) {
            openThirdApp(context, url.trim())
            return ""
        }
        return url.trim()
    }

    fun isThirdAppUrl(context: Context, url: String): Boolean {
        val scheme = Uri.parse(url).scheme ?: return false
        return !scheme.equals("http", true) && !scheme.equals("https", true)
    }

    fun openThirdApp(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            logError(context, "no app for $url")
        }
    }
}
