package au.com.eldeza.android

import android.app.Activity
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
        AppRun.grantLocation()
    }

    @Test
    fun firstStartGoesThroughLanguageAgreementAndCityToTheMainScreenWithItsTabs() {
        val main = AppRun.firstStart("Melbourne")
        assertEquals(MainActivity::class.java, main.javaClass)
        val texts = AppRun.texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Cart", "Orders", "Me")))
        // the app now asks for Melbourne's (5) data, on the stand-in the city's host names
        assertEquals("5", AppSettings.instance.cityId)
        assertEquals("Melbourne", AppSettings.instance.getCityName())
        assertEquals(backend.baseUrl(), AppRun.app.getSharedPreferences("defaultSp", 0).getString("hostNewUrl", ""))
    }

    @Test
    fun aSecondStartSkipsTheFirstRunDialogs() {
        AppRun.firstStart()
        val splash = AppRun.launch()
        val next = AppRun.started(splash)
        assertNull("no language or agreement dialog", AppRun.dialogView(R.id.t3) ?: AppRun.dialogView(R.id.dialog_ok))
        assertEquals(MainActivity::class.java, next?.javaClass)
    }

    @Test
    fun aForcedUpdateOffersOnlyTheUpdate() {
        // older than the stand-in's minimum version (0.9.0)
        shadowOf(AppRun.app.packageManager).getInternalMutablePackageInfo(AppRun.app.packageName).versionName = "0.8.0"
        val splash = AppRun.launch()
        AppRun.clickWhenShown(R.id.t3)
        AppRun.clickWhenShown(R.id.dialog_ok)
        assertTrue(AppRun.settle { AppRun.dialogView(R.id.confirm_view) != null })
        assertNull("no way past the update", AppRun.dialogView(R.id.cancel))
        assertNull(shadowOf(splash).peekNextStartedActivity())
        AppRun.dialogView(R.id.confirm_view)!!.tap()
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(splash).nextStartedActivity.action)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun decliningTheAgreementEndsTheFlow() {
        val splash = AppRun.launch()
        // the language dialog comes first unless the process already holds a language (an earlier test here)
        AppRun.settle(15000) { AppRun.dialogView(R.id.t3) != null || AppRun.dialogView(R.id.dialog_cancel) != null }
        AppRun.dialogView(R.id.t3)?.tap()
        AppRun.clickWhenShown(R.id.dialog_cancel)
        AppRun.settle(1000)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).peekNextStartedActivity())
    }
}
