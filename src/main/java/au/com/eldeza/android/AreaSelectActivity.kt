package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import au.com.eldeza.android.ui.account.AccountContainActivity

/**
 * The area choice screen: the account container showing AreaSelectFragment (its
 * "AccountAreaFragment" page). The fragment finishes the screen once an area is picked, and the
 * caller's onActivityResult then receives its request code.
 */
class AreaSelectActivity : AccountContainActivity() {

    object launcher {
        fun launch(act: Activity, requestCode: Int) {
            act.startActivityForResult(
                Intent(act, AreaSelectActivity::class.java).putExtra("PFragUrl", "AccountAreaFragment"), requestCode
            )
        }
    }
}
