package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.deeplink.DeepLinkActivity
import au.com.eldeza.android.ui.coupon.CouponAreaActivity
import au.com.eldeza.android.ui.cateOrder.CateActivity
import au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
import au.com.eldeza.android.ui.ShopCarFragment
import com.flyco.tablayout.CommonTabLayout
import com.freshchat.consumer.sdk.Freshchat
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ways into the app's screens: adverts (J3), deep links (J36), the in-app message (J35), the support chat (J31). */
@RunWith(RobolectricTestRunner::class)
class EntriesTest {
    @Before
    fun setUp() {
        AppRun.backend()
        AppRun.grantLocation()
    }

    @Test
    fun homeBannersOpenTheScreensOfTheirAdverts() {
        val main = AppRun.mainScreen()
        // the Coupons module's banner: advert type 9, the coupon area
        val area = openBanner(main, CouponFragment::class.java)
        assertEquals(CouponAreaActivity::class.java, area.javaClass)
        assertTrue(area.intent.hasExtra("key"))
    }

    @Test
    fun aDeepLinkOpensTheAdvertOrStoreItNames() {
        // an advert link (type, then its fields after "//?") and a store link
        val advert = AppRun.next(deepLink("eldeza://?type=9&cid=38&title=Coupons"))!!
        assertEquals(CouponAreaActivity::class.java, advert.javaClass)
        assertEquals("38", advert.intent.getStringExtra("key"))
        val store = shadowOf(deepLink("eldeza://store?business_id=102&business_type=3")).nextStartedActivity
        assertEquals(FoodStoreActivity::class.java.name, store.component!!.className)
        assertEquals("102", store.getStringExtra("businessId"))
    }

    @Test
    fun theInAppMessageOpensItsAdvert() {
        val main = AppRun.mainScreen()
        // the city's in-app message shows once Sydney's start advert is closed (or could not load)
        val overlay = main.findViewById<View>(R.id.actionLayout)
        assertTrue(AppRun.settle(10000) { overlay.visibility == View.VISIBLE || main.findViewById<View>(R.id.msg_app_adv).visibility == View.VISIBLE })
        if (overlay.visibility == View.VISIBLE) main.findViewById<View>(R.id.ivClose).tap()
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.msg_app_adv).visibility == View.VISIBLE })
        val texts = AppRun.texts(main.findViewById(R.id.msg_app_adv))
        assertTrue(texts.toString(), texts.containsAll(listOf("Free delivery this weekend", "Shop now")))
        main.findViewById<View>(R.id.msg_btn).tap()
        assertEquals(CateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(View.GONE, main.findViewById<View>(R.id.msg_app_adv).visibility)
    }

    @Test
    fun theCartsSupportButtonOpensTheSupportChat() {
        AppRun.signIn()
        val main = AppRun.mainScreen()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(1).tap()
        val cart = { main.supportFragmentManager.fragments.singleOrNull { it is ShopCarFragment }?.view?.findViewById<View>(R.id.ivRight) }
        assertTrue(AppRun.settle { cart()?.isShown == true })
        cart()!!.tap()
        // the chat opened with the user's country, the app and the signed-in user
        val told = Freshchat.getInstance(main).conversationsShownWith!!
        assertEquals("Australia", told["Country"])
        assertEquals(main.packageName, told["AppID"])
        assertEquals(AccountInfo.instance.user_id, told["UserId"])
    }

    /** Clicks the shown banner of the home module page [page] and returns the screen it starts. */
    private fun openBanner(main: MainActivity, page: Class<*>): Activity {
        val fragment = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.singleOrNull { page.isInstance(it) } }
        val items = { (fragment()?.view?.let { AppRun.firstOf<Banner<*, *>>(it) }?.viewPager2?.getChildAt(0) as RecyclerView?)?.takeIf { it.childCount > 0 } }
        // the banner's first page is laid out and its picture has come
        assertTrue("${page.simpleName} shows its banner", AppRun.settle(10000) { items()?.getChildAt(0)?.let(AppRun::madeOut) == true })
        AppRun.scrollTo(items()!!.getChildAt(0)).tap()
        return AppRun.started(main)!!
    }

    /** Starts [link] the way the system would (the activity the manifest names for it); it closes at once. */
    private fun deepLink(link: String): Activity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val target = AppRun.app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(DeepLinkActivity::class.java.name, target.name)
        val activity = Robolectric.buildActivity(DeepLinkActivity::class.java, intent).setup().get()
        assertTrue("the link screen closes", activity.isFinishing)
        return activity
    }
}
