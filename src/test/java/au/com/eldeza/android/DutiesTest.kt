package au.com.eldeza.android

import android.app.Application
import au.com.eldeza.android.ui.account.AccountActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J38's session duty: a request the server answers "session expired" (ret 402) ends the session and opens the log-in. */
@RunWith(RobolectricTestRunner::class)
class DutiesTest {
    @Test
    fun anExpiredSessionEndsItAndOpensTheLogIn() {
        AppRun.signIn()
        AccountInfo.instance.token = "0".repeat(32) // a session the server has since dropped
        AppRun.mainScreen() // asks for the user's account (User/getUserInfo) with it
        val started = shadowOf(AppRun.app as Application)
        assertTrue("the log-in opens", AppRun.settle(10000) {
            generateSequence { started.nextStartedActivity }.any { it.component?.className == AccountActivity::class.java.name }
        })
        assertFalse(AccountInfo.instance.isLoggedIn())
    }
}
