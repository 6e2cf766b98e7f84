package au.com.eldeza.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.ServerSocket

/** J1 with no server: the failure is told and the flow leads on (its own JVM: no backend ever answered). */
@RunWith(RobolectricTestRunner::class)
class StartOfflineTest {
    @Test
    fun anUnreachableServerStillLeadsOnToTheAreaChoice() {
        val closedPort = ServerSocket(0).use { it.localPort }
        AppRun.pointAt("http://127.0.0.1:$closedPort/public/api/")
        AppRun.grantLocation()
        val splash = AppRun.launch()
        AppRun.clickWhenShown(R.id.t3)
        val next = AppRun.started(splash)
        assertEquals("a toast tells of the failure", "Failed to connect to /127.0.0.1:$closedPort", ShadowToast.getTextOfLatestToast())
        assertNull("no agreement without its texts", AppRun.dialogView(R.id.dialog_ok))
        assertEquals(AreaSelectActivity::class.java, next?.javaClass)
    }
}
