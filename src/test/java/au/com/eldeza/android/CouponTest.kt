/*
 * Robolectric tests that drive the coupon screens by tapping through them, as a signed-in user
 * does, against the backend that AppRun.backend starts. Each test signs in, opens the main screen
 * and follows every screen it starts with AppRun.started. Nothing waits on a clock: every wait
 * polls a condition with AppRun.settle until it holds or the time runs out. The row, toast, tab,
 * myCoupons and couponInArea helpers hold the shared navigation. The tests depend on the backend's
 * seeded users, coupons and prices.
 */
package au.com.eldeza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.ShopCarFragment
import au.com.eldeza.android.ui.coupon.CouponActivity
import au.com.eldeza.android.ui.coupon.CouponAreaActivity
import au.com.eldeza.android.ui.coupon.CouponDetailActivity
import au.com.eldeza.android.ui.coupon.CouponQrCodeFragment
import au.com.eldeza.android.ui.coupon.CouponMerchantActivity
import au.com.eldeza.android.ui.coupon.CouponSelectActivity
import au.com.eldeza.android.ui.order.OrderContainActivity
import au.com.eldeza.android.ui.pay.PayCouponActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import com.flyco.tablayout.CommonTabLayout
import com.youth.banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J22 beyond redeeming a code: a coupon's QR code, the coupon area, taking a coupon, picking one at checkout. */
@RunWith(RobolectricTestRunner::class)
class CouponTest {
    @Before
    fun start() {
        AppRun.backend()
        // Cleared before each test so that addresses fetched by an earlier test in the same
        // process are not seen by this one.
        AddressListViewModel.instance.type2Addresses.value = mutableListOf()
    }

    /** The laid-out row of [list] showing [text], once it shows (scrolled to as a person would when below the fold). */
    private fun row(list: RecyclerView, text: String): View {
        val rows = { (0 until list.childCount).map { list.getChildAt(it) }.filter { AppRun.texts(it).contains(text) } }
        // Short-circuits so that AppRun.scrollTo is tried only while no laid-out row matches, and
        // the rows are checked again after a scroll that found the text. On failure the message
        // lists every text on the screen.
        assertTrue("a row shows $text: " + AppRun.texts(list.rootView), AppRun.settle(8000) { rows().isNotEmpty() || AppRun.scrollTo(list, text) != null && rows().isNotEmpty() })
        // If several laid-out rows show the text, the first child of the list, the topmost, is
        // taken.
        return rows().first()
    }

    /**
     * Only the most recent toast is compared, so a matching toast followed by another one fails
     * the check.
     */
    private fun toast(text: String) = AppRun.settle(8000) { ShadowToast.getTextOfLatestToast()?.toString() == text }

    /** The main screen's tab [index] (0 home, 1 cart, 3 me) opened. */
    private fun tab(main: MainActivity, index: Int) =
        ((main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(index)).tap()

    /**
     * The Me tab's coupon entry is tapped only once it is shown, which is after the tab's view is
     * laid out. The cast fails the test if the tap starts any screen other than CouponActivity.
     */
    private fun myCoupons(main: MainActivity): Activity {
        tab(main, 3)
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.rCoupon)?.isShown == true })
        main.findViewById<View>(R.id.rCoupon).tap()
        return AppRun.started(main) as CouponActivity
    }

    @Test
    fun myCouponsShowTheirRowsAndABoughtOneItsQrCode() {
        AppRun.signIn()
        val coupons = myCoupons(AppRun.mainScreen())
        val list = coupons.findViewById<RecyclerView>(R.id.mRecycler)
        assertTrue(AppRun.texts(row(list, "$5 off Noodle Lane")).contains("$5.00 off"))
        // The second tab lists bought coupons in the same RecyclerView, so the list found earlier
        // is reused.
        coupons.findViewById<View>(R.id.tvTab2).tap()
        row(list, "$4 off groceries").tap()
        val qr = AppRun.started(coupons) as SupportIncludeActivity
        val page = qr.supportFragmentManager.fragments.single() as CouponQrCodeFragment
        // The code comes from the server after the page opens, so the test waits for it rather
        // than reading it at once.
        assertTrue(AppRun.settle(8000) { page.requireView().findViewById<TextView>(R.id.tvCouponCode).seenText.startsWith("204-R2-") })
        assertTrue(AppRun.texts(page.requireView()).contains("$4 off groceries"))
        AppRun.assertNoOverlap(qr.window.decorView)
        // the store's phone, called from its row
        val phone = page.requireView().findViewById<TextView>(R.id.storePhone).seenText.removePrefix("Store phone: ")
        shadowOf(AppRun.app as android.app.Application).grantPermissions(android.Manifest.permission.CALL_PHONE)
        AppRun.scrollTo(page.requireView().findViewById(R.id.ivCall)).tap()
        val call = shadowOf(qr).nextStartedActivity
        assertEquals(android.content.Intent.ACTION_DIAL, call.action)
        assertEquals("tel:$phone", call.data.toString())
        // Checked so that the tel: comparison above cannot pass on an empty phone number.
        assertTrue(phone.isNotEmpty())
    }

    /** The home tab's Coupons page, its banner (an advert of the coupon area), the store row showing [first], that store's coupon [title]. */
    private fun couponInArea(main: MainActivity, title: String, first: String = title): CouponDetailActivity {
        // The Coupons page is a child fragment of one of the main screen's fragments, so the
        // search looks one level down.
        val page = { main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.singleOrNull { it is CouponFragment } }
        // The banner's ViewPager2 keeps its pages in an inner RecyclerView, its first child. The
        // lambda gives null until that RecyclerView has laid out at least one page.
        val banner = { (page()?.view?.let { AppRun.firstOf<Banner<*, *>>(it) }?.viewPager2?.getChildAt(0) as RecyclerView?)?.takeIf { it.childCount > 0 } }
        assertTrue(AppRun.settle(10000) { banner() != null })
        // the page scrolled to the banner (again while the modules above it load); it turns its pages: the page in view, its picture come, is tapped
        val shown = { banner()!!.let { b -> AppRun.scrollTo(b); (0 until b.childCount).map { b.getChildAt(it) }.firstOrNull { AppRun.seen(it) && AppRun.madeOut(it) } } }
        assertTrue(AppRun.settle(5000) { shown() != null })
        shown()!!.tap()
        val area = AppRun.started(main) as CouponAreaActivity
        // The first call waits for the row so that the overlap check runs on a filled screen. The
        // row is found again before the tap because the list may have rebound it in the meantime.
        row(area.findViewById(R.id.recycler), first)
        AppRun.assertNoOverlap(area.window.decorView)
        row(area.findViewById(R.id.recycler), first).tap()
        val store = AppRun.started(area) as CouponMerchantActivity
        row(store.findViewById(R.id.recycler), title)
        AppRun.assertNoOverlap(store.window.decorView)
        row(store.findViewById(R.id.recycler), title).tap()
        val detail = AppRun.started(store) as CouponDetailActivity
        assertTrue(AppRun.settle(8000) { detail.findViewById<TextView>(R.id.t1).seenText == title })
        AppRun.assertNoOverlap(detail.window.decorView)
        return detail
    }

    @Test
    fun aCouponBoughtFromTheBalanceIsMine() {
        AppRun.signIn("yaranasser", "yara2024")
        val main = AppRun.mainScreen()
        // The area's row for the store is found by one of its coupons, "$4 off groceries", while
        // the coupon bought is the store's "$10 grocery voucher".
        val detail = couponInArea(main, "$10 grocery voucher", "$4 off groceries")
        detail.findViewById<View>(R.id.confirm).tap()
        val buy = AppRun.started(detail) as SupportIncludeActivity
        assertTrue(AppRun.settle(8000) { buy.findViewById<TextView>(R.id.totalPrice)?.seenText?.endsWith("8.00") == true })
        AppRun.assertNoOverlap(buy.window.decorView)
        buy.findViewById<View>(R.id.confirm).tap()
        val pay = AppRun.started(buy) as PayCouponActivity
        assertTrue(AppRun.settle(8000) { pay.findViewById<TextView>(R.id.price).seenText.endsWith("8.00") })
        AppRun.assertNoOverlap(pay.window.decorView)
        val methods = pay.findViewById<RecyclerView>(R.id.recyclerPay)
        row(methods, "Balance").tap()
        // Gives the choice of Balance time to take effect before pay is tapped.
        AppRun.settle(1500)
        pay.findViewById<View>(R.id.tvPay).tap()
        assertTrue("the pay password is asked", AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as au.com.eldeza.android.widget.PwdInputView).setText("123456")
        // The result dialog is recognised by the amount paid appearing in any of its texts.
        assertTrue("the result shows", AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains("8.00") } } == true })
        // The purchase is checked from the user's side: the bought coupon must appear under the
        // coupon screen's second tab.
        val mine = myCoupons(main)
        mine.findViewById<View>(R.id.tvTab2).tap()
        row(mine.findViewById(R.id.mRecycler), "$10 grocery voucher")
    }

    @Test
    fun aCouponTakenInTheCouponAreaIsMineAndCantBeTakenTwice() {
        AppRun.signIn("noorhaddad", "noor2024")
        val main = AppRun.mainScreen()
        val detail = couponInArea(main, "$5 off Noodle Lane")
        detail.findViewById<View>(R.id.confirm).tap()
        assertTrue(toast(detail.getString(R.string.receiver_success)))
        detail.findViewById<View>(R.id.confirm).tap()
        // On the second take the server refuses, and its message is shown as the toast.
        assertTrue(toast("You already have this coupon."))
        val mine = myCoupons(main)
        row(mine.findViewById(R.id.mRecycler), "$5 off Noodle Lane")
    }

    @Test
    fun aCouponPickedAtCheckoutLowersTheTotal() {
        AppRun.signIn("noorhaddad", "noor2024")
        val main = AppRun.mainScreen()
        tab(main, 1)
        val cart = main.supportFragmentManager.fragments.single { it is ShopCarFragment } as ShopCarFragment
        assertTrue(AppRun.settle(8000) { (cart.requireView().findViewById<RecyclerView>(R.id.mRecycler).childCount) > 0 })
        cart.requireView().findViewById<View>(R.id.tvSettlement).tap()
        val confirm = AppRun.started(main) as OrderContainActivity
        val price = { confirm.findViewById<TextView>(R.id.price).seenText }
        assertTrue(price(), AppRun.settle(8000) { price().endsWith("$87") })          // 79.00 all day in the mall's deals + 8.00 shipping
        confirm.findViewById<View>(R.id.couponLayout).tap()
        // Only peeked, so AppRun.started can still take the same request, while its intent is kept
        // for handing the result back below.
        val request = shadowOf(confirm).peekNextStartedActivityForResult()
        val select = AppRun.started(confirm) as CouponSelectActivity
        row(select.findViewById(R.id.recyclerUse), "$5 off home goods")
        AppRun.assertNoOverlap(select.window.decorView)
        row(select.findViewById(R.id.recyclerUse), "$5 off home goods").tap()
        // Tapping a coupon sets the screen's result and closes it.
        assertTrue(select.isFinishing)
        // Robolectric does not pass a result between activities built on their own, so the
        // picker's result code and intent are delivered to the order screen by hand.
        shadowOf(confirm).receiveResult(request.intent, shadowOf(select).resultCode, shadowOf(select).resultIntent)
        // 87 less the $5 coupon gives 82.
        assertTrue(price(), AppRun.settle(8000) { price().endsWith("$82") })
        assertTrue(AppRun.texts(confirm.window.decorView).contains("$5 off home goods"))
    }
}
