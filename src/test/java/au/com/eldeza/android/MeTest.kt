/*
 * Drives the Me tab under Robolectric as a signed-in user. Each test reaches a screen by tapping
 * through the main screen's bottom bar, then checks what the screen shows, that its views do not
 * overlap, and what it sends or starts. The @Before step brings up the backend through AppRun. It
 * then waits for the previous test's pending calls to land, and only after that signs in. Helpers
 * open a screen from a tapped view and poll for toasts or list counts with bounded settle loops,
 * so network answers are waited for rather than assumed.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.coupon.CouponActivity
import au.com.eldeza.android.ui.coupon.CouponExchangeActivity
import au.com.eldeza.android.ui.distri.VipLevelFragment
import au.com.eldeza.android.ui.personal.AboutInfoFragment
import au.com.eldeza.android.ui.personal.DriverInviteActivity
import au.com.eldeza.android.ui.personal.FeedBackActivity
import au.com.eldeza.android.ui.personal.SettingActivity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import com.freshchat.consumer.sdk.Freshchat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J22, J25, J30–J33: the Me tab's screens, as a signed-in user reaches them from the launcher. */
@RunWith(RobolectricTestRunner::class)
class MeTest {
    @Before
    fun start() {
        AppRun.backend()
        // the previous test's screens may still have calls in flight without a session; their
        // "please log in" answers end any session, so they land before this test signs in
        AppRun.settle(1500)
        // Signing in last means this test's session is the one every helper and screen below works
        // with.
        AppRun.signIn()
    }

    /** The main screen on the Me tab (tab 3 of the bottom bar), after its member info has loaded. */
    private fun meTab(main: MainActivity = AppRun.mainScreen()): MainActivity {
        // The tab views are not direct children of tabLayout but of its first child, so index 3 of
        // that inner group is the fourth tab, the Me tab.
        val tabs = main.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(3).tap()
        // The settings row being shown is the sign that the tab has loaded, waited for up to 8000
        // ms. The ?. covers the moment before the tab's view exists, which counts as not yet.
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.rSetting)?.isShown == true })
        return main
    }

    /**
     * Taps the view [id] and returns the screen that tap started. The !! makes a tap that starts
     * nothing fail the test at once.
     */
    private fun open(main: MainActivity, id: Int): Activity {
        main.findViewById<View>(id).tap()
        return AppRun.started(main)!!
    }

    /**
     * True once the latest toast reads exactly [text] within 8000 ms. A toast with other or longer
     * words keeps it polling until the wait runs out.
     */
    private fun toast(text: String) = AppRun.settle(8000) { ShadowToast.getTextOfLatestToast() == text }

    /**
     * Counts only the child rows that AppRun.seen accepts, so rows that are hidden or laid out off
     * screen do not add to the count. childCount covers just the rows the RecyclerView has bound,
     * not its whole adapter.
     */
    private fun couponCount(screen: Activity) = screen.findViewById<RecyclerView>(R.id.mRecycler).let { list -> (0 until list.childCount).count { AppRun.seen(list.getChildAt(it)) } }

    @Test
    fun myCouponsListsTheUnusedOnesAndARedeemedCodeJoinsThem() {
        val coupons = open(meTab(), R.id.rCoupon)
        assertEquals(CouponActivity::class.java, coupons.javaClass)
        // alice holds one coupon taken in date (another has expired; a third was bought: tab 2)
        assertTrue(AppRun.settle(8000) { couponCount(coupons) == 1 })
        AppRun.assertNoOverlap(coupons.window.decorView)
        // The title bar's right button leads to the code exchange screen, as the class check below
        // confirms.
        coupons.findViewById<View>(R.id.tvRight).tap()
        val exchange = AppRun.next(coupons)!!
        assertEquals(CouponExchangeActivity::class.java, exchange.javaClass)
        AppRun.assertNoOverlap(exchange.window.decorView)
        exchange.findViewById<EditText>(R.id.etExchange).setText("grocery4")
        exchange.findViewById<View>(R.id.btnExchange).tap()
        assertTrue("a good code closes the screen", AppRun.settle(8000) { exchange.isFinishing })
        // Hands the finished exchange screen's outcome back to the coupon list, the step the
        // reload below waits on.
        AppRun.answer(coupons, exchange)
        assertTrue("the list reloads with the redeemed coupon", AppRun.settle(8000) { couponCount(coupons) == 2 })
    }

    @Test
    fun aCodeForACouponAlreadyHeldIsRefusedAndTheScreenStays() {
        val coupons = open(meTab(), R.id.rCoupon)
        coupons.findViewById<View>(R.id.tvRight).tap()
        val exchange = AppRun.next(coupons)!!
        exchange.findViewById<EditText>(R.id.etExchange).setText("WELCOME10")
        exchange.findViewById<View>(R.id.btnExchange).tap()
        // The refusal arrives only as the backend's toast. The exchange screen must stay open,
        // unlike the good code of the previous test.
        assertTrue(toast("You already have this coupon."))
        assertFalse(exchange.isFinishing)
    }

    @Test
    fun theVipAreaShowsTheGradeAndTheWayToTheNext() {
        val page = open(meTab(), R.id.rKoupon2)
        assertEquals(FragManagerActivity::class.java, page.javaClass)
        // The VIP page is hosted in a generic fragment screen. single() also fails the test if
        // that host holds more than one fragment.
        val vip = (page as FragManagerActivity).supportFragmentManager.fragments.single()
        assertTrue(vip is VipLevelFragment)
        // 350 points: Silver (from 200), 150 short of Gold (500)
        assertTrue(AppRun.settle(8000) { AppRun.texts(vip.requireView()).containsAll(listOf("Silver", "150 more points to Gold")) })
        AppRun.assertNoOverlap(page.window.decorView)
    }

    @Test
    fun settingsClearTheCacheOpenAboutAndLogOut() {
        val main = meTab()
        AppRun.assertNoOverlap(main.window.decorView)
        val settings = open(main, R.id.rSetting)
        assertEquals(SettingActivity::class.java, settings.javaClass)
        AppRun.assertNoOverlap(settings.window.decorView)
        // Writes a 2 MB file into the cache directory so clearing has something to remove. The
        // label then reads 0MB and the file is gone, showing both the shown size and the disk were
        // reset.
        java.io.File(settings.cacheDir, "img.bin").writeBytes(ByteArray(2 * 1024 * 1024))
        settings.findViewById<View>(R.id.rClick1).tap()
        assertEquals("0MB", settings.findViewById<TextView>(R.id.tCache).seenText)
        assertFalse(java.io.File(settings.cacheDir, "img.bin").exists())
        settings.findViewById<View>(R.id.rClick4).tap()
        // The About page is hosted in the same generic fragment screen as the VIP page, so its
        // fragment type is what identifies it.
        val about = AppRun.next(settings) as FragManagerActivity
        assertTrue(about.supportFragmentManager.fragments.single() is AboutInfoFragment)
        assertTrue(AppRun.texts(about.window.decorView).contains("About"))
        AppRun.assertNoOverlap(about.window.decorView)
        // the about page (SysContant.about_us) in the page's web view, and what it says
        val page = shadowOf(about.findViewById<android.webkit.WebView>(R.id.browser)).lastLoadedUrl
        assertTrue(page, page.endsWith("/pages/about_us"))
        // Fetches the loaded address for real and checks its text, which depends on the backend
        // started in start().
        assertTrue(java.net.URL(page).readText().contains("We deliver groceries, meals and goods from local stores to your door."))
        settings.findViewById<View>(R.id.btnLogout).tap()
        // Logging out needs the dialog's confirmation. After it the account's user_id is empty,
        // and settings starts MainActivity afresh.
        AppRun.clickWhenShown(R.id.tvConfirm)
        assertTrue(AccountInfo.getInstance().user_id.isNullOrEmpty())
        assertEquals(MainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDriverApplicationNeedsACityAndIsTakenOnce() {
        val apply = open(meTab(), R.id.rc)
        assertEquals(DriverInviteActivity::class.java, apply.javaClass)
        AppRun.assertNoOverlap(apply.window.decorView)
        apply.findViewById<EditText>(R.id.etName).setText("Alice Ng")
        apply.findViewById<EditText>(R.id.etPhone).setText("412345678")
        // The first apply has a name and phone but no city, so it is refused with the
        // incomplete-data toast.
        apply.findViewById<View>(R.id.btnApply).tap()
        assertTrue(toast(apply.getString(R.string.info_data_not_complete)))
        // This view opens the city picker. The chosen city then shows in tCity.
        apply.findViewById<View>(R.id.tvWorkCapital).tap()
        AppRun.pickCity(apply, "Melbourne")
        assertEquals("Melbourne", apply.findViewById<android.widget.TextView>(R.id.tCity).seenText)
        apply.findViewById<View>(R.id.btnApply).tap()
        assertTrue(toast(apply.getString(R.string.info_apply_result)))
        // The same form sent a second time is refused with the backend's message, so an
        // application is taken once.
        apply.findViewById<View>(R.id.btnApply).tap()
        assertTrue(toast("You have already applied. We will be in touch."))
    }

    @Test
    fun theVersionIsCurrentAndALanguageSwitchRestartsTheAppInIt() {
        val settings = open(meTab(), R.id.rSetting)
        val version = settings.findViewById<TextView>(R.id.tVersion)
        // Read with anOlderAppIsOfferedTheUpdate: when the installed version is the latest, the
        // label is the plain number. When it is older, the label is new_version followed by the
        // latest number.
        assertTrue(AppRun.settle { version.text.toString() == "1.0.0" })
        settings.findViewById<View>(R.id.rClick3).tap()
        // With the app current, tapping the update row opens no dialog.
        assertEquals(null, AppRun.dialog())
        settings.findViewById<View>(R.id.rClick2).tap()
        // The option picked in the language dialog switches the app to Simplified Chinese, as the
        // locale check below shows.
        AppRun.clickWhenShown(R.id.t1)
        val restart = shadowOf(settings).nextStartedActivity
        assertEquals(SplishActivity::class.java.name, restart.component!!.className)
        // FLAG_ACTIVITY_CLEAR_TASK makes this a full restart, dropping the old screens instead of
        // stacking the splash on them.
        assertTrue(restart.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // Robolectric records the started intent but does not launch it, so the splash screen is
        // built from it by hand to see the locale it starts in.
        val splash = Robolectric.buildActivity(SplishActivity::class.java, restart).setup().get()
        assertEquals(Locale.SIMPLIFIED_CHINESE, splash.resources.configuration.locales[0])
        // The splash leads on to MainActivity. Reaching settings again from there shows the
        // language label in the new locale.
        val again = open(meTab(AppRun.started(splash) as MainActivity), R.id.rSetting)
        assertEquals("简体中文", again.findViewById<TextView>(R.id.tLang).seenText)
        Locale.setDefault(Locale.ENGLISH)   // the process's locale, set by the restarted screens
    }

    @Test
    fun anOlderAppIsOfferedTheUpdate() {
        val main = meTab()
        // Lowers the installed versionName before settings opens, so settings reads 0.9.0 and
        // treats the backend's 1.0.0 as newer.
        shadowOf(main.packageManager).getInternalMutablePackageInfo(main.packageName).versionName = "0.9.0"
        val settings = open(main, R.id.rSetting)
        val version = settings.findViewById<TextView>(R.id.tVersion)
        assertTrue(AppRun.settle { version.text.toString() == settings.getString(R.string.new_version) + " 1.0.0" })
        settings.findViewById<View>(R.id.rClick3).tap()
        // The update dialog quotes the latest version's number and notes as the backend gives
        // them.
        assertEquals("1.0.0: Flash sales on the home page; faster checkout.", AppRun.dialogView(R.id.tvMessage)!!.let { (it as TextView).text.toString() })
        AppRun.clickWhenShown(R.id.tvConfirm)
        val store = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // Confirming hands the system a VIEW intent whose address ends in the download page's
        // path.
        assertTrue(store.dataString!!.endsWith("/pages/download"))
    }

    @Test
    fun feedbackIsSentAndAnEmptyOneRefused() {
        // nothing in the app opens the feedback screen: it is started through its manifest entry
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        // Submitting with no text is refused with the incomplete-data toast and leaves the screen
        // open.
        feedback.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(toast(feedback.getString(R.string.info_data_not_complete)))
        feedback.findViewById<EditText>(R.id.et).setText("The map could show the driver's route")
        feedback.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(toast(feedback.getString(R.string.submit_success)))
        // With text entered, the submit succeeds and the screen finishes.
        assertTrue(feedback.isFinishing)
    }

    @Test
    fun aMalaysianUsersSupportChatIsZendesks() {
        // the user's area is Kuala Lumpur, in Malaysia, picked in the city picker at the first start
        AppRun.grantLocation()
        val main = meTab(AppRun.firstStart("Kuala Lumpur") as MainActivity)
        // Clears any Freshchat user left from earlier tests, so empty userProperties after the tap
        // can only mean this tap passed no user to Freshchat.
        Freshchat.resetUser(main)
        main.findViewById<View>(R.id.customerService).tap()
        // Zendesk's chat, not Freshchat's: Freshchat is told nothing of the user
        assertTrue(Freshchat.getInstance(main).userProperties.isEmpty())
    }
}
