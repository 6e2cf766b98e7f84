/*
 * Opens the support chat when launched with any intent extras, then finishes at once, leaving
 * nothing on screen.
 */
package au.com.eldeza.android.imchat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import au.com.eldeza.android.logDebug

class FreshDispatchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug(this, "intent.extra=${intent.extras}")
        if (intent.extras != null) {
            ImChatLauncher.showSupportChat(this)
        }
        // Runs whether or not chat was opened.
        finish()
    }
}
