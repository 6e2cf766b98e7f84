package au.com.eldeza.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendStub

/** J1: the launcher's first-run flow, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        backend = AppRun.backend()
        shadowOf(AppRun.app as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }

    private fun dialogView(id: Int): View? = AppRun.dialog()?.findViewById(id)

    private fun clickWhenShown(id: Int, timeoutMs: Long = 8000) {
        assertTrue("a dialog with ${AppRun.app.resources.getResourceEntryName(id)}", AppRun.settle(timeoutMs) { dialogView(id) != null })
        dialogView(id)!!.performClick()
    }

    private fun started(from: Activity, timeoutMs: Long = 8000): Activity? {
        AppRun.settle(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
        return AppRun.next(from)
    }

    /** From the launcher: English, agree, first area, back to the splash screen, main screen. */
    private fun firstStart(): Activity {
        val splash = AppRun.launch()
        clickWhenShown(R.id.t3)
        clickWhenShown(R.id.dialog_ok)
        val area = started(splash)!!
        assertEquals(AreaSelectActivity::class.java, area.javaClass)
        val list = { area.findViewById<RecyclerView>(R.id.mAreaList) }
        assertTrue("the areas are listed", AppRun.settle { (list()?.childCount ?: 0) > 0 })
        list().getChildAt(0).performClick()
        assertTrue("picking an area closes the screen", area.isFinishing)
        val request = shadowOf(splash).nextStartedActivityForResult
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, null)
        return started(splash)!!
    }

    @Test
    fun firstStartGoesThroughLanguageAgreementAndAreaToTheMainScreenWithItsTabs() {
        val main = firstStart()
        assertEquals(MainActivity::class.java, main.javaClass)
        val texts = AppRun.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Cart", "Orders", "Me")))
    }

    @Test
    fun aSecondStartSkipsTheFirstRunDialogs() {
        firstStart()
        val splash = AppRun.launch()
        val next = started(splash)
        assertNull("no language or agreement dialog", dialogView(R.id.t3) ?: dialogView(R.id.dialog_ok))
        assertEquals(MainActivity::class.java, next?.javaClass)
    }

    @Test
    fun aForcedUpdateOffersOnlyTheUpdate() {
        // older than the stand-in's minimum version (0.9.0)
        shadowOf(AppRun.app.packageManager).getInternalMutablePackageInfo(AppRun.app.packageName).versionName = "0.8.0"
        val splash = AppRun.launch()
        clickWhenShown(R.id.t3)
        clickWhenShown(R.id.dialog_ok)
        assertTrue(AppRun.settle { dialogView(R.id.confirm_view) != null })
        assertNull("no way past the update", dialogView(R.id.cancel))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        dialogView(R.id.confirm_view)!!.performClick()
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(splash).nextStartedActivity.action)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningTheAgreementEndsTheFlow() {
        val splash = AppRun.launch()
        clickWhenShown(R.id.t3)
        clickWhenShown(R.id.dialog_cancel)
        AppRun.settle(1000)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
