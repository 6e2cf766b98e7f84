/*
 * Walks a signed-in user through their orders under Robolectric. It covers the list reached from
 * the main screen's order tab, an order's detail, and the refund, review, complaint, tip, reorder,
 * tracking and payment screens reached from it. The helpers chain: orderTab opens the tab,
 * allOrders opens the list and waits for rows, rowOf scrolls until a row shows the named goods,
 * and detailOf taps that row's button and waits for the detail's status. Screens the app starts by
 * intent are built by hand from the recorded intent. AppRun.order and AppRun.call then read the
 * backend to check what each action changed.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.order.CommentAddActivity
import au.com.eldeza.android.ui.order.CompliantActivity
import au.com.eldeza.android.ui.order.CompliantDetailActivity
import au.com.eldeza.android.ui.order.DriverActivity
import au.com.eldeza.android.ui.order.OrderAllActivity
import au.com.eldeza.android.ui.order.OrderContainActivity
import au.com.eldeza.android.ui.order.OrderDetailFragment
import au.com.eldeza.android.ui.order.RefundReqActivity
import au.com.eldeza.android.ui.pay.PayCashActivity
import au.com.eldeza.android.ui.pay.PayH5Activity
import au.com.eldeza.android.ui.personal.address.AddressActivity
import au.com.eldeza.android.ui.SupportContainActivity
import au.com.eldeza.android.ui.xmap.OrderMapDetailActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import com.flyco.tablayout.CommonTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J15–J18: the signed-in user's orders, reached from the main screen's order tab. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    @Before
    fun start() {
        AppRun.backend()
        // The default sign-in. Tests for other accounts sign in again on top of it.
        AppRun.signIn()
    }

    /** The main screen with its order tab opened. */
    private fun orderTab(): MainActivity {
        val main = AppRun.mainScreen()
        (main.findViewById<CommonTabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(2).tap()
        AppRun.settle(1000)
        return main
    }

    /** Main screen, order tab, its "all orders" entry: the order list screen with its orders shown. */
    private fun allOrders(): OrderAllActivity {
        val main = orderTab()
        main.findViewById<View>(R.id.allOrder).tap()
        val all = AppRun.next(main) as OrderAllActivity
        // The list counts as ready once its RecyclerView has bound any row, waited for up to 8000
        // ms.
        assertTrue(AppRun.settle(8000) { all.findViewById<RecyclerView>(R.id.recyclerView).childCount > 0 })
        return all
    }

    /** The row of the order list showing [goods]. */
    private fun rowOf(list: RecyclerView, goods: String): View {
        // Rows off screen are not children until scrolled to, so each adapter position is scrolled
        // to in turn and the bound rows searched for one whose texts contain [goods]. The first
        // match wins. If no position shows it, the !! fails the test.
        var row: View? = null
        for (p in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(p)
            AppRun.settle(200)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains(goods) }
            if (row != null) break
        }
        return row!!
    }

    /** From the order list, the detail of the order holding [goods]; [row] first reads its row. */
    private fun detailOf(goods: String, row: (View) -> Unit = {}): OrderContainActivity {
        val all = allOrders()
        val shown = rowOf(all.findViewById(R.id.recyclerView), goods)
        // The row is checked here, while the list is still in front and the row still bound.
        row(shown)
        // tvGoShop is scrolled into view first so the tap lands on a laid-out view.
        AppRun.scrollTo(shown.findViewById<View>(R.id.tvGoShop)).tap()
        val detail = AppRun.next(all) as OrderContainActivity
        // The detail counts as loaded once statusInfo shows any text.
        assertTrue(AppRun.settle(8000) { detail.findViewById<android.widget.TextView>(R.id.statusInfo)?.seenText?.isNotEmpty() == true })
        return detail
    }

    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).tap()

    /** The texts a person reads on [a]'s scrolling page, swiped through from where it stands to its end. */
    private fun readThrough(a: Activity): List<String> {
        val page = AppRun.firstOf<androidx.core.widget.NestedScrollView>(a.window.decorView)!!
        // Collects views, not strings, in insertion order. A view seen on several passes is kept
        // once, but two views with the same words both count.
        val read = LinkedHashSet<android.widget.TextView>()
        do {
            AppRun.views(a.window.decorView).filterIsInstance<android.widget.TextView>().filter { AppRun.seen(it) && it.text.isNotBlank() }.forEach { read.add(it) }
            // The end check is taken before scrolling, so the pass that finds the page at its
            // bottom is still read and the loop stops after it. If the page starts at its end,
            // there is one pass.
            val end = !page.canScrollVertically(1)
            // Half a page per step means consecutive passes overlap, so no text between them is
            // skipped.
            page.scrollBy(0, page.height / 2)
            AppRun.settle(100)
        } while (!end)
        return read.map { it.text.toString().trim() }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<android.widget.TextView>(id).seenText

    @Test
    fun theOrderListOpensAPlainOrdersDetailWithItsGoodsStateAndDelivery() {
        // the row names the order's store and shows its state
        val detail = detailOf("Beef noodle soup") { assertTrue(AppRun.texts(it).toString(), AppRun.texts(it).containsAll(listOf("Noodle Lane", "Sent"))); AppRun.assertNoOverlap(it.rootView) }
        AppRun.assertNoOverlap(detail.window.decorView)
        assertTrue(detail.supportFragmentManager.fragments.single() is OrderDetailFragment)
        // the store order's goods, laid out as rows of the page's list
        val goods = detail.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        assertTrue(goods.height > 0)
        assertTrue(AppRun.texts(goods).toString(), AppRun.texts(goods).containsAll(listOf("Beef noodle soup", "Pork buns, 4 pieces")))
        val texts = readThrough(detail)
        // These values lie below the first screenful, which is why they come from readThrough
        // rather than one read of the views.
        assertTrue(texts.toString(), texts.containsAll(listOf("SO2405010001", "Sent", "Sam Driver", "Store delivery", "Unit 4, 20 Bridge St, Sydney NSW 2000")))
        // a plain order's rows: the payment method once, the time it was sent, its delivery start as a delivery time
        assertEquals(texts.toString(), 1, texts.count { it == "Payment method" })
        assertTrue(texts.toString(), "Sent:" in texts && "Group formed at" !in texts)
        // Two separate views read Delivery time. readThrough keeps both because it collects views.
        assertEquals(texts.toString(), 2, texts.count { it == "Delivery time" })
    }

    @Test
    fun aPaidOrderNotYetSentIsCancelledAndRefunded() {
        val detail = detailOf("Classic cheeseburger")
        // An order that is paid but not yet sent offers a refund request as its first action.
        assertEquals(detail.getString(R.string.item_request_back), text(detail, R.id.op1))
        click(detail, R.id.btn_left)
        val refund = AppRun.next(detail) as RefundReqActivity
        val reasons = refund.findViewById<RecyclerView>(R.id.recyclerReason)
        // The screen is ready once the three reasons are bound.
        assertTrue(AppRun.settle { reasons.childCount == 3 })
        AppRun.assertNoOverlap(refund.window.decorView)
        reasons.getChildAt(0).tap()
        // Picking a reason copies its text into the reason field.
        assertEquals("I ordered by mistake", text(refund, R.id.etReason))
        refund.findViewById<EditText>(R.id.etPhone).setText("0412345678")
        click(refund, R.id.tvSubmit)
        assertTrue(AppRun.settle { refund.isFinishing })
        assertEquals(refund.getString(R.string.submit_result_ok), ShadowToast.getTextOfLatestToast())
        val held = AppRun.order("SO2405020003")["orders"].asJsonArray[0].asJsonObject
        // With nothing sent yet, the backend applies the refund at once: sub_status 3 and
        // Refunded.
        assertEquals("3", held["sub_status"].asString)
        assertEquals("Refunded", held["status_text"].asString)
    }

    @Test
    fun aRefundOnceSentWaitsForTheStoreAndCannotBeAskedTwice() {
        val detail = detailOf("Sourdough loaf")
        click(detail, R.id.btn_left)
        val refund = AppRun.next(detail) as RefundReqActivity
        assertTrue(AppRun.settle { refund.findViewById<RecyclerView>(R.id.recyclerReason).childCount == 3 })
        // A typed reason works in place of a picked one.
        refund.findViewById<EditText>(R.id.etReason).setText("The delivery is late")
        refund.findViewById<EditText>(R.id.etPhone).setText("0412345678")
        click(refund, R.id.tvSubmit)
        assertTrue(AppRun.settle { refund.isFinishing })
        // For a sent order the toast is submit_result_wait, not submit_result_ok, since the store
        // must agree.
        assertEquals(refund.getString(R.string.submit_result_wait), ShadowToast.getTextOfLatestToast())
        // asked again: the stand-in refuses and the screen shows its message
        click(detail, R.id.btn_left)
        val again = AppRun.next(detail) as RefundReqActivity
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "You have already asked for a refund of this order." })
        // The second request's screen still opens, but it loads no reasons once the backend
        // refuses.
        assertEquals(0, again.findViewById<RecyclerView>(R.id.recyclerReason).childCount)
    }

    @Test
    fun aDeliveredOrderIsReviewedAndComplainedAbout() {
        val detail = detailOf("Mangoes, box of 6")
        click(detail, R.id.btn_right_)
        val review = AppRun.next(detail) as CommentAddActivity
        // The review screen has loaded once it names the order's store.
        assertTrue(AppRun.settle { text(review, R.id.storeName) == "Harbour Fresh Grocer" })
        AppRun.assertNoOverlap(review.window.decorView)
        // a complaint about the goods, from the review screen
        click(review, R.id.relCompliant)
        val kinds = AppRun.next(review) as CompliantActivity
        // This choice is the goods complaint, as the comment above says, and its form comes
        // prefilled with the store and the user's name.
        click(kinds, R.id.tvOne)
        val complaint = AppRun.next(kinds) as CompliantDetailActivity
        assertEquals("Harbour Fresh Grocer", text(complaint, R.id.tObjectName))
        assertEquals("Alice", text(complaint, R.id.etPname))
        AppRun.assertNoOverlap(complaint.window.decorView)
        complaint.findViewById<EditText>(R.id.et).setText("Two mangoes were bruised")
        // The complaint is sent from the right button of the title bar held in include.
        complaint.findViewById<View>(R.id.include).findViewById<View>(R.id.tvRight).tap()
        assertTrue(AppRun.settle { complaint.isFinishing })
        assertEquals(complaint.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast())
        // then the review: two stars, the second one tapped
        val stars = review.findViewById<ViewGroup>(R.id.praiseBar)
        val second = stars.getChildAt(1)
        listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP).forEach {
            // Touch down then up at the middle of the second star. x is offset by the star's left
            // edge within the bar, and y is half its height.
            stars.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, it, second.left + second.width / 2f, second.height / 2f, 0))
        }
        review.findViewById<EditText>(R.id.et).setText("Fresh and on time")
        review.findViewById<View>(R.id.include8).findViewById<View>(R.id.tvRight).tap()
        assertTrue(AppRun.settle { review.isFinishing })
        // RESULT_OK is what the review screen returns to the detail on success.
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)
        val held = AppRun.order("SO2404200007")["orders"].asJsonArray[0].asJsonObject
        // After the review the backend holds the order at sub_status 5.
        assertEquals("5", held["sub_status"].asString)
        // single() also checks that this text was stored exactly once. The score 2.0 matches the
        // second star tapped.
        assertEquals("2.0", AppRun.call("Comment/list", "business_id=101")["data"].asJsonArray.map { it.asJsonObject }.single { it["text"].asString == "Fresh and on time" }["score"].asString)
    }

    @Test
    fun theDriverIsTippedFromTheBalanceOnTheH5PayScreen() {
        // Signs in as another account on top of the default one.
        AppRun.signIn("ulabrandt", "ula2024")
        val detail = detailOf("Bamboo towel pair")
        click(detail, R.id.get_coupon)
        // This action opens the driver tip screen.
        val driver = AppRun.next(detail) as DriverActivity
        AppRun.assertNoOverlap(driver.window.decorView)
        click(driver, R.id.rl1)                                // the first amount, 3.80
        val h5 = AppRun.started(driver) as PayH5Activity
        // The tip's own order id, made by the tap, which the result dialog must quote.
        val tip = h5.intent.getStringExtra("order_id")!!
        assertTrue(AppRun.settle(8000) { text(h5, R.id.price).endsWith("3.80") })
        AppRun.assertNoOverlap(h5.window.decorView)
        val methods = h5.findViewById<RecyclerView>(R.id.recyclerPay)
        (0 until methods.childCount).map { methods.getChildAt(it) }.first { AppRun.texts(it).contains("Balance") }.tap()
        AppRun.settle(1500)
        click(h5, R.id.btnPay)
        assertTrue("the pay password is asked", AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as au.com.eldeza.android.widget.PwdInputView).setText("123456")
        assertTrue("the result shows", AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains(tip) } } == true })
    }

    @Test
    fun orderAgainPutsTheOrdersGoodsInTheCart() {
        val all = allOrders()
        // the cheeseburger is not in alice's cart until the order is made again
        val again = rowOf(all.findViewById(R.id.recyclerView), "Classic cheeseburger").findViewById<android.widget.TextView>(R.id.againOrder)
        // This order's button offers ordering again.
        assertEquals(all.getString(R.string.item_again), again.text.toString())
        AppRun.scrollTo(again).tap()
        // The cart screen shows the order's goods once the reorder has reached the backend.
        val cart = AppRun.started(all) as SupportIncludeActivity
        val shown = AppRun.settle(8000) { AppRun.texts(cart.window.decorView).contains("Classic cheeseburger") }
        assertTrue(AppRun.texts(cart.window.decorView).toString(), shown)
    }

    @Test
    fun trackingShowsTheDriverAndTheOrdersState() {
        val detail = detailOf("Sourdough loaf")
        // nothing in the app opens the tracking screen: it is started through its manifest entry
        // with the extras it reads, once the order's detail is loaded
        val jobUrl = AppRun.order("SO2405030004")["orders"].asJsonArray[0].asJsonObject["job_url"].asString
        // The tracking screen reads the order's page from web-url, and key set to track.
        val intent = Intent(detail, OrderMapDetailActivity::class.java).putExtra("web-url", jobUrl).putExtra("key", "track")
        val map = Robolectric.buildActivity(OrderMapDetailActivity::class.java, intent).setup().get()
        assertEquals("Sam Driver", text(map, R.id.deliverName))
        AppRun.assertNoOverlap(map.window.decorView)
        // the order's state as the stand-in holds it now (another test of the class may have asked for its refund)
        assertTrue(text(map, R.id.tvStatus).endsWith(AppRun.order("SO2405030004")["orders"].asJsonArray[0].asJsonObject["status_text"].asString))
        // The map's web view loads the order's job_url as given.
        assertEquals(jobUrl, shadowOf(map.findViewById<android.webkit.WebView>(R.id.browser)).lastLoadedUrl)
        // the change-address notice links to its rules page
        click(map, R.id.favor_address_tv)
        // Tapping the notice's text, not its button, opens its rules page.
        dialogTap(R.id.dialog_content)
        val rules = AppRun.next(map)!!
        assertTrue(AppRun.settle { text(rules, R.id.tcTitle) == "Changing the delivery address" })
    }

    /** The tracking screen of [sn], whose detail [detail] has loaded (nothing in the app opens it: see the test above). */
    private fun trackingOf(detail: Activity, sn: String): OrderMapDetailActivity {
        // The order's job_url comes from the backend, so the extras match what the order holds
        // now.
        val jobUrl = AppRun.order(sn)["orders"].asJsonArray[0].asJsonObject["job_url"].asString
        val intent = Intent(detail, OrderMapDetailActivity::class.java).putExtra("web-url", jobUrl).putExtra("key", "track")
        return Robolectric.buildActivity(OrderMapDetailActivity::class.java, intent).setup().get()
    }

    /** A person's tap on the view [id] of the dialog shown, once it is laid out where they see it. */
    private fun dialogTap(id: Int) {
        // Waits until the dialog's view is seen before tapping, so the tap does not hit a view not
        // yet shown. Fails if it never shows.
        assertTrue(AppRun.settle { AppRun.dialogView(id)?.let { AppRun.seen(it) } == true })
        AppRun.dialogView(id)!!.tap()
    }

    /**
     * A substring match, so the check passes on any dialog text containing [text], longer messages
     * included.
     */
    private fun dialogShows(text: String) = AppRun.settle(8000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains(text) } } == true }

    /** The tracking page of hollis's sent eggs order, its change-address notice shown. */
    private fun changeAddressNotice(): OrderMapDetailActivity {
        // This account holds the sent eggs order used by the change-address tests.
        AppRun.signIn("hollis", "hollis2024")
        val map = trackingOf(detailOf("Free-range eggs, dozen"), "SO2405040005")
        click(map, R.id.favor_address_tv)
        return map
    }

    @Test
    fun aSentOrdersAddressIsChangedFromItsTrackingPage() {
        // the change-address notice, agreed to, opens the address list to pick from
        val map = changeAddressNotice()
        dialogTap(R.id.dialog_ok)
        // Agreeing starts the address list for a result. Robolectric records that start in both
        // lists, so the plain one is popped too, or a later nextStartedActivity would return it.
        val request = shadowOf(map).nextStartedActivityForResult
        shadowOf(map).nextStartedActivity                       // the same start, off the list of started screens too
        val list = Robolectric.buildActivity(AddressActivity::class.java, request.intent).setup().get()
        val rows = list.findViewById<RecyclerView>(R.id.mRecycler)
        // Matches the row by part of its street, not the full address. It is rebuilt on each call
        // because rows rebind while the list loads.
        val work = { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { AppRun.texts(it).any { t -> t.contains("45 Harris St") } } }
        assertTrue(AppRun.texts(list.window.decorView).toString(), AppRun.settle { work() != null })
        work()!!.tap()
        assertTrue(AppRun.settle { list.isFinishing })
        // Delivers the address list's result to the tracking screen by hand, since the two screens
        // were built separately.
        shadowOf(map).receiveResult(request.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // the new address is quoted with the fee's difference (none: the store's fee is the same); confirmed, the order goes there
        assertTrue(dialogShows("45 Harris St, Pyrmont NSW 2009"))
        dialogTap(R.id.dialog_ok)
        AppRun.settle(1500)
        // Opens the detail afresh through the list, so the address shown is read from the backend
        // again.
        val again = detailOf("Free-range eggs, dozen")
        assertTrue(AppRun.texts(again.window.decorView).toString(), AppRun.settle { AppRun.texts(again.window.decorView).contains("45 Harris St, Pyrmont NSW 2009") })
    }

    @Test
    fun theChangeAddressNoticesRulesOpenTheSupportCentreWhoseBackClosesIt() {
        val map = changeAddressNotice()
        dialogTap(R.id.dialog_content)
        // From this notice, the rules link opens the support centre.
        val support = AppRun.started(map)!!
        assertEquals(SupportContainActivity::class.java, support.javaClass)
        support.findViewById<View>(R.id.include).findViewById<View>(R.id.ivBack).tap()
        // The back arrow in the title bar finishes the support centre.
        assertTrue(support.isFinishing)
    }

    @Test
    fun theDriverIsAskedToCallFromTheTrackingPage() {
        val map = trackingOf(detailOf("Sourdough loaf"), "SO2405030004")
        // This action asks the driver to call. The answer comes back as a dialog naming the driver
        // and the number.
        click(map, R.id.op2)
        assertTrue(dialogShows("Sam Driver will call you on 0412345678 shortly."))
    }

    @Test
    fun aTrackingLinkOfAnotherAppIsHandedToTheSystem() {
        // started through its manifest entry, as the tracking test, once an order's detail is loaded
        val detail = detailOf("Sourdough loaf")
        // The web-url here has spaces around it and is not a web address. The screen trims it,
        // hands it to the system as a VIEW intent and finishes itself.
        val intent = Intent(detail, OrderMapDetailActivity::class.java).putExtra("web-url", " geo:-33.8688,151.2093 ")
        val map = Robolectric.buildActivity(OrderMapDetailActivity::class.java, intent).setup().get()
        val handed = shadowOf(map).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, handed.action)
        assertEquals("geo:-33.8688,151.2093", handed.dataString)
        assertTrue(map.isFinishing)
    }

    @Test
    fun theOrderTabsPayTheDifferenceButtonOpensItsPayScreen() {
        AppRun.signIn("ulabrandt", "ula2024")
        val main = orderTab()
        // OrderListFragment may sit at the top level or one level down in a child manager, so both
        // are searched. single() fails if it is in neither or found twice.
        val tab = { main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.single { it is au.com.eldeza.android.ui.OrderListFragment } }
        // ?: binds tighter than >, so a tab whose view or list is not there yet counts as zero
        // rows.
        assertTrue(AppRun.settle(8000) { tab().view?.findViewById<RecyclerView>(R.id.recyclerOrder)?.childCount ?: 0 > 0 })
        val recent = tab().requireView().findViewById<RecyclerView>(R.id.recyclerOrder)
        val pay = rowOf(recent, "Bamboo towel pair").findViewById<android.widget.TextView>(R.id.againOrder)
        // This order's button offers paying again, labelled order_button_repay.
        assertEquals(main.getString(R.string.order_button_repay), pay.text.toString())
        AppRun.scrollTo(pay).tap()
        // The started pay screen carries the order's number as order_sn.
        assertEquals("SO2412140701", AppRun.started(main)?.intent?.getStringExtra("order_sn"))
    }

    @Test
    fun anOrderPlacedForCashIsConfirmedOnTheCashScreen() {
        AppRun.signIn("taracole", "tara2024")
        val all = allOrders()
        val pay = rowOf(all.findViewById(R.id.recyclerView), "Bamboo towel pair").findViewById<android.widget.TextView>(R.id.againOrder)
        // For this account's cash order the button reads item_pay.
        assertEquals(all.getString(R.string.item_pay), pay.text.toString())
        pay.tap()
        AppRun.settle { shadowOf(all).peekNextStartedActivity() != null }
        // The controller is kept, not just the activity, so the screen can be paused and resumed
        // below.
        val screen = Robolectric.buildActivity(PayCashActivity::class.java, shadowOf(all).nextStartedActivity).setup()
        val cash = screen.get()
        assertTrue(AppRun.settle(8000) { text(cash, R.id.orderSn) == "SO2412140700" })
        assertTrue(text(cash, R.id.price).endsWith("37.00"))
        AppRun.assertNoOverlap(cash.window.decorView)
        click(cash, R.id.btnConfirm)
        // the shop's page tells to pay the driver; back from it the result shows
        assertTrue(AppRun.settle(5000) { shadowOf(cash).peekNextStartedActivity() != null })
        // Confirming opens the shop's cash payment page through web-url.
        assertTrue(shadowOf(cash).nextStartedActivity.getStringExtra("web-url")!!.endsWith("/pages/cash_payment"))
        // Pausing and resuming acts as the return from that page, which is when the screen fetches
        // and shows the order's result.
        screen.pause().resume()
        assertTrue(AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains("SO2412140700") } } == true })
        // The backend now holds the cash order at status 1.
        assertEquals("1", AppRun.order("SO2412140700")["orders"].asJsonArray[0].asJsonObject["status"].asString)
    }
}
