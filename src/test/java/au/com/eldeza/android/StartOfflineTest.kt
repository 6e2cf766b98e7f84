package au.com.eldeza.android

import android.Manifest
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** J1 with no server: the failure is told and the flow leads on (its own JVM: no backend ever answered). */
@RunWith(RobolectricTestRunner::class)
class StartOfflineTest {
    @Test
    fun anUnreachableServerStillLeadsOnToTheAreaChoice() {
        val closedPort = ServerSocket(0).use { it.localPort }
        AppRun.pointAt("http://127.0.0.1:$closedPort/public/api/")
        shadowOf(AppRun.app as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val splash = AppRun.launch()
        assertTrue(AppRun.settle { AppRun.dialog()?.findViewById<android.view.View>(R.id.t3) != null })
        AppRun.dialog()!!.findViewById<android.view.View>(R.id.t3).performClick()
        AppRun.settle(8000) { shadowOf(splash).peekNextStartedActivity() != null }
        assertNotNull("a toast tells of the failure", ShadowToast.getTextOfLatestToast())
        assertNull("no agreement without its texts", AppRun.dialog()?.findViewById(R.id.dialog_ok))
        assertEquals(AreaSelectActivity::class.java, AppRun.next(splash)?.javaClass)
    }
}
