package au.com.eldeza.android

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens a web address in the phone's browser.
 */
object WebOpener {
    fun openUrl(context: Context, url: String?) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
