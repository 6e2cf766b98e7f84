package au.com.eldeza.android

import android.Manifest
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.widget.TextView
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.coupon.CouponAreaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/** The start advert on the main screen and its shake (J37), a prize's share (J34). */
@RunWith(RobolectricTestRunner::class)
class StartAdvertTest {
    @Before
    fun setUp() {
        AppRun.backend()
        AppRun.grantLocation()
    }

    @Test
    fun theStartAdvertOverlayOpensItsAdvertWhenTapped() {
        // J37: the splash caches the city's start advert; the main screen lays it over itself
        val main = AppRun.mainScreen()
        val overlay = main.findViewById<View>(R.id.actionLayout)
        assertTrue("the start advert shows", AppRun.settle(10000) { overlay.visibility == View.VISIBLE })
        overlay.findViewById<View>(R.id.iv).tap()
        assertEquals(CouponAreaActivity::class.java, AppRun.started(main)?.javaClass)
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun shakingOnBrisbanesStartAdvertWinsAPrizeToShare() {
        // J37's shake (Brisbane's start advert carries a campaign) and J34's share of the prize
        AppRun.signIn("miaross", "shake2024")
        shadowOf(AppRun.app as Application).grantPermissions(Manifest.permission.VIBRATE)
        val sensors = AppRun.app.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        AppRun.firstStart("Brisbane")
        val main = AppRun.mainScreen()            // the next start shows the city's start advert the first one cached
        assertTrue("the start advert shows", AppRun.settle(10000) { main.findViewById<View>(R.id.actionLayout).isShown })
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, floatArrayOf(40f, 0f, 0f)).build())
        assertTrue("the prize shows", AppRun.settle(10000) { AppRun.dialogView(R.id.subTitleView) != null })
        assertEquals("A linen cushion cover", (AppRun.dialogView(R.id.subTitleView) as TextView).text.toString())
        AppRun.dialogView(R.id.nextView)!!.tap()
        // the share screen itself needs the Facebook SDK initialised, which it isn't here (README)
        assertEquals(ShareManagerActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
        assertTrue(ShareManagerActivity.shareUrl, ShareManagerActivity.shareUrl.endsWith("/pages/invite"))
    }
}
