package au.com.eldeza.android

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.TextView
import au.com.eldeza.android.ui.cateOrder.BusinessSearchResultActivity
import au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
import au.com.eldeza.android.ui.cateOrder.SkusInfoActivity
import au.com.eldeza.android.ui.cateOrder.ThingsDetailActivity
import au.com.eldeza.android.ui.search.SearchActivity
import au.com.eldeza.android.ui.search.SearchAllActivity
import au.com.eldeza.android.widget.EditSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stub.backend.BackendStub
import java.time.Clock
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.ZonedDateTime

/** J9 food delivery, J10 its stores and goods, J13 the food checkout and J23 search, from the home tab's food page. */
@RunWith(RobolectricTestRunner::class)
class FoodTest {
    companion object {
        /** The stand-in on a fixed clock: 10:30 on a Monday in Sydney, when Noodle Lane (11:00-22:00) is still closed. */
        val backend: BackendStub by lazy {
            BackendStub.start(0, Clock.fixed(ZonedDateTime.of(2026, 3, 2, 10, 30, 0, 0, ZoneId.of("Australia/Sydney")).toInstant(), ZoneOffset.UTC))
        }
    }

    @Before
    fun backend() {
        AppRun.backend()   // each test starts signed out, as a new process does
        AppRun.pointAt(backend.baseUrl())
    }

    @Test
    fun allRestaurantsListsTheCitysDeliveryStores() {
        val cate = foodPage()
        val list = cate.findViewById<RecyclerView>(R.id.mRecycler)
        // the store list holds Sydney's supermarket and restaurants, each scrolled to as a swipe would; Melbourne's and the mall's stores are not on it
        for (name in listOf("Harbour Fresh Grocer", "Noodle Lane", "Bondi Burger Bar"))
            assertTrue(name, AppRun.settle(8000) { AppRun.scrollTo(list, name) != null || list.scrollBy(0, list.height / 2).let { false } })
        assertTrue(AppRun.texts(cate.window.decorView).none { it == "Laneway Dumplings" || it == "Pacific Home Goods" })
        AppRun.assertNoOverlap(cate.window.decorView)
    }

    @Test
    fun theFoodPagesSearchFindsTheCitysGoods() {
        val cate = foodPage()
        cate.findViewById<View>(R.id.search_text).tap()
        val search = AppRun.started(cate)!!
        assertEquals(au.com.eldeza.android.ui.search.SearchAllActivity::class.java, search.javaClass)
        val field = search.findViewById<android.widget.EditText>(R.id.et)
        field.setText("noodle")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // the result page (SearchResultFragment) lays out a row for each store the stand-in found
        val results = { search.findViewById<View>(R.id.frame).findViewById<RecyclerView>(R.id.recycler) }
        val rows = { results()?.let { r -> (0 until r.childCount).flatMap { AppRun.texts(r.getChildAt(it)) } }.orEmpty() }
        assertTrue(rows().toString(), AppRun.settle(8000) { rows().contains("Noodle Lane") })
        AppRun.assertNoOverlap(search.window.decorView)
    }

    @Test
    fun aStoreOpenedFromTheListShowsItsMenu() {
        val store = store("Bondi Burger Bar")
        val menu = listOf("Burgers", "Sides", "Classic cheeseburger", "Chicken burger")
        // scrolled down to the second burger as a person would (the store header scrolls away)
        val shown = AppRun.settle(8000) { AppRun.scrollTo(store.window.decorView, "Chicken burger") != null && AppRun.texts(store.window.decorView).containsAll(menu) }
        assertTrue(AppRun.texts(store.window.decorView).toString(), shown)
        AppRun.assertNoOverlap(store.window.decorView)
    }

    @Test
    fun aSupermarketOpenedFromTheListShowsItsGoodsByCategory() {
        // a supermarket's goods tab is ShopGoodsFragment: its category tags, and the goods of the first, then of the tapped one
        val store = store("Harbour Fresh Grocer")
        val texts = { AppRun.texts(store.window.decorView) }
        val first = AppRun.settle(8000) { texts().containsAll(listOf("Fruit", "Dairy and eggs", "Mangoes, box of 6")) && !texts().contains("Free-range eggs, dozen") }
        assertTrue(texts().toString(), first)
        val tags = store.findViewById<RecyclerView>(R.id.tagRecycler)
        (0 until tags.childCount).map { tags.getChildAt(it) }.first { AppRun.texts(it).contains("Dairy and eggs") }.tap()
        val picked = AppRun.settle(8000) { texts().contains("Free-range eggs, dozen") && !texts().contains("Mangoes, box of 6") }
        assertTrue(texts().toString(), picked)
    }

    @Test
    fun theFoodCheckoutFromTheStoresCartBarReachesThePayScreen() {
        signIn("meichen", "mei2024")
        val store = store("Bondi Burger Bar")
        add(store, "Classic cheeseburger")
        add(store, "Classic cheeseburger")
        val order = checkout(cartFromBar(store))
        val shown = AppRun.texts(order.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Mei Chen", "20 Campbell Pde, Bondi NSW 2026", "Store delivery", "Pick up at the store", "Classic cheeseburger")))
        AppRun.assertNoOverlap(order.window.decorView)
        assertTrue(total(order).text.toString(), total(order).text.toString().endsWith("31.99"))        // 2 × 13.00 + 5.99 delivery
        order.findViewById<View>(R.id.goPayBtn).tap()
        val pay = AppRun.started(order) as au.com.eldeza.android.ui.pay.PayOrderActivity
        assertTrue(AppRun.settle(8000) { pay.findViewById<TextView>(R.id.textViewF).seenText.endsWith("31.99") })
    }

    @Test
    fun anOrderBelowTheStoresMinimumIsNotPlaced() {
        signIn("ollysaid", "olly2024")
        val store = store("Bondi Burger Bar")
        add(store, "Classic cheeseburger")
        val order = checkout(cartFromBar(store))
        val minimum = "Bondi Burger Bar delivers orders from \$20.00."
        assertEquals(minimum, order.findViewById<TextView>(R.id.tinfo).seenText)
        order.findViewById<View>(R.id.goPayBtn).tap()
        assertTrue(AppRun.settle(5000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString() == minimum })
        assertEquals(null, org.robolectric.Shadows.shadowOf(order).peekNextStartedActivity())
    }

    @Test
    fun theStoresSearchFindsItsGoodsByAWordInTheirName() {
        val store = store("Bondi Burger Bar")
        val found = searchIn(store, "fries")
        val shown = AppRun.settle(8000) { AppRun.texts(found.findViewById(R.id.recyclerList)).contains("Sweet potato fries") }
        assertTrue(AppRun.texts(found.window.decorView).toString(), shown)
        assertTrue(AppRun.texts(found.findViewById(R.id.recyclerList)).none { it == "Classic cheeseburger" })
        AppRun.assertNoOverlap(found.window.decorView)
        val again = searchScreen(store)                        // the store's searches so far, cleared and left
        val history = { AppRun.texts(again.findViewById(R.id.recyclerHistory)) }
        assertTrue(history().toString(), AppRun.settle(5000) { history() == listOf("fries") })
        again.findViewById<View>(R.id.iconClear).tap()
        assertEquals(listOf<String>(), history())
        again.findViewById<View>(R.id.iconBack).tap()
        assertTrue(again.isFinishing)
        val none = searchIn(store, "sushi")
        AppRun.settle(3000)
        assertEquals(0, none.findViewById<RecyclerView>(R.id.recyclerList).childCount)
    }

    @Test
    fun aSearchResultsSizesPageListsItsSizesAndAddsTwoOfThePickedOne() {
        signIn("vince", "vince2024")
        val found = searchIn(store("Bondi Burger Bar"), "combo")
        val list = found.findViewById<RecyclerView>(R.id.recyclerList)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains("Burger combo") } }
        assertTrue(AppRun.settle(8000) { row() != null })
        row()!!.findViewById<View>(R.id.more).tap()
        val sizes = AppRun.started(found) as SkusInfoActivity
        val shown = { AppRun.texts(sizes.findViewById(R.id.recyclerSku)) }
        assertTrue(shown().toString(), AppRun.settle(5000) { shown().containsAll(listOf("Regular", "Large")) })
        AppRun.assertNoOverlap(sizes.window.decorView)
        AppRun.textView(sizes.findViewById(R.id.recyclerSku), "Large")!!.tap()
        sizes.findViewById<View>(R.id.usAdd).tap()
        sizes.findViewById<View>(R.id.btnAddtoCart).tap()
        assertTrue(AppRun.settle(5000) { sizes.isFinishing })
        AppRun.answer(found, sizes)
        val bar = found.findViewById<View>(R.id.LayoutShopCar)
        assertTrue(AppRun.settle(5000) { bar.findViewById<TextView>(R.id.num).seenText == "2" })
        assertTrue(bar.findViewById<TextView>(R.id.payPrice).seenText.endsWith("38"))          // two at the large size's price
    }

    @Test
    fun aSizeChosenOnTheGoodsPageBecomesTheCartLine() {
        signIn("tilly", "tilly2024")
        val store = store("Bondi Burger Bar")
        (AppRun.goodsRow(store, "Burger combo") as android.view.ViewGroup).getChildAt(1).tap()   // the row's goods part (under the last order's part)
        val detail = AppRun.started(store) as ThingsDetailActivity
        assertTrue(AppRun.settle(8000) { detail.findViewById<View>(R.id.pLayout2).isShown })
        detail.findViewById<View>(R.id.pLayout2).tap()
        val picker = org.robolectric.Shadows.shadowOf(AppRun.app as android.app.Application).latestPopupWindow.contentView
        assertTrue(AppRun.texts(picker).toString(), AppRun.settle(5000) { AppRun.texts(picker).contains("Large") })
        AppRun.textView(picker, "Large")!!.tap()
        picker.findViewById<View>(R.id.taddOK).tap()
        val bar = detail.findViewById<View>(R.id.LayoutShopCar)
        // waits for the total as well as the count: the count was once seen before the total was set (cause not traced)
        assertTrue(AppRun.settle(5000) { bar.findViewById<TextView>(R.id.num).seenText == "1" && bar.findViewById<TextView>(R.id.payPrice).seenText.isNotEmpty() })
        val total = bar.findViewById<TextView>(R.id.payPrice).seenText
        assertTrue(total, total.endsWith("19"))                                 // the large size's price (the regular one is 16)
        val cart = cartFromBar(detail)
        assertTrue(AppRun.texts(cart.window.decorView).toString(), AppRun.texts(cart.window.decorView).containsAll(listOf("Burger combo", "\$19.00")))
    }

    @Test
    fun theStoresCommentsAndInfoTabsShowItsReviewsHoursAddressAndNotice() {
        val store = store("Bondi Burger Bar")
        val tabs = store.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tagColor)
        tabs.getTabAt(1)!!.view.tap()
        AppRun.drawScreenFrames(store)
        val texts = { AppRun.texts(store.window.decorView) }
        assertTrue(texts().toString(), AppRun.settle(8000) { AppRun.scrollTo(store.window.decorView, "Good burger, fries were cold.") != null })
        tabs.getTabAt(2)!!.view.tap()
        AppRun.drawScreenFrames(store)
        val hours = store.getString(R.string.business_hours)
        assertTrue(texts().toString(), AppRun.settle(5000) {
            texts().containsAll(listOf("80 Campbell Pde, Bondi Beach NSW 2026", "Beach-side burgers")) && texts().any { it.startsWith(hours) && it.contains("10:00") }
        })
        // the address row has no info text, so it shows the address alone under an empty title
        assertEquals(listOf("80 Campbell Pde, Bondi Beach NSW 2026"), AppRun.texts(store.findViewById<RecyclerView>(R.id.recyclerInfo).getChildAt(0)))
    }

    @Test
    fun aStoreCouponIsTakenOnce() {
        signIn("tilly", "tilly2024")
        val store = store("Bondi Burger Bar")
        store.findViewById<View>(R.id.couponLayout).tap()
        val list = store.findViewById<RecyclerView>(R.id.editExpiredLayout)                 // the coupons list (the binding's recyclerCoupon)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains("10% off Bondi Burger Bar") } }
        assertTrue(AppRun.texts(store.window.decorView).toString(), AppRun.settle(5000) { row() != null })
        val toast = { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString() }
        row()!!.tap()
        assertTrue(toast().toString(), AppRun.settle(5000) { toast() == store.getString(R.string.receiver_success) })
        row()!!.tap()
        assertTrue(toast().toString(), AppRun.settle(5000) { toast() == "You already have this coupon." })
    }

    @Test
    fun aGoodsPagesReviewsLeadToAllItsReviews() {
        val store = store("Bondi Burger Bar")
        (AppRun.goodsRow(store, "Classic cheeseburger") as android.view.ViewGroup).getChildAt(1).tap()
        val detail = AppRun.started(store) as ThingsDetailActivity
        val review = "Good burger, fries were cold."
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(detail.window.decorView, review) != null })
        AppRun.assertNoOverlap(detail.window.decorView)
        detail.findViewById<View>(R.id.moreLayout).tap()
        val all = AppRun.started(detail)!!
        assertEquals(au.com.eldeza.android.ui.zpub.SupportIncludeActivity::class.java, all.javaClass)
        assertTrue(AppRun.texts(all.window.decorView).toString(), AppRun.settle(8000) { AppRun.texts(all.window.decorView).contains(review) })
    }

    @Test
    fun aGoodsVideoIsTheFirstPageOfItsPictures() {
        val store = store("Bondi Burger Bar")
        (AppRun.goodsRow(store, "Burger combo") as android.view.ViewGroup).getChildAt(1).tap()
        val detail = AppRun.started(store) as ThingsDetailActivity
        val banner = detail.findViewById<View>(R.id.banner)
        val page = { videoPage(banner) }
        assertTrue(AppRun.settle(8000) { page() != null })
        page()!!.tap()
        val play = org.robolectric.Shadows.shadowOf(detail).nextStartedActivity
        assertEquals(au.com.eldeza.android.ui.video.VideoPlayActivity::class.java.name, play.component!!.className)
        assertTrue(play.getParcelableExtra<au.com.eldeza.android.entity.Video>("info")!!.video_url!!.endsWith("goods-1024.mp4"))
    }

    /** The shown video page under [root]. */
    private fun videoPage(root: View): View? {
        if (!root.isShown) return null
        if (root is au.com.eldeza.android.widget.video.VideoPlayer) return root
        val g = root as? android.view.ViewGroup ?: return null
        return (0 until g.childCount).firstNotNullOfOrNull { videoPage(g.getChildAt(it)) }
    }

    /** The store page's search screen, opened from its search icon. */
    private fun searchScreen(store: FoodStoreActivity): SearchActivity {
        store.findViewById<View>(R.id.iv_search_store).tap()
        return AppRun.started(store) as SearchActivity
    }

    /** The store page's search: [word] typed and searched; the in-store results page. */
    private fun searchIn(store: FoodStoreActivity, word: String): Activity {
        val search = searchScreen(store)
        search.findViewById<View>(R.id.searchView).findViewById<EditText>(R.id.et).setText(word)
        search.findViewById<View>(R.id.iconSearch).tap()
        val found = AppRun.started(search)!!
        assertEquals(BusinessSearchResultActivity::class.java, found.javaClass)
        return found
    }

    /** Signs in on this class's stand-in (a fresh AccountInfo and no cached addresses, as a new process has). */
    private fun signIn(user: String, password: String) {
        AppRun.backend()
        AppRun.pointAt(backend.baseUrl())
        AddressListViewModel.instance.type2Addresses.value = mutableListOf()
        AppRun.signIn(user, password, backend.baseUrl())
    }

    /** Taps the plus of the store page's goods row showing [title]. */
    private fun add(store: FoodStoreActivity, title: String) {
        val count = store.findViewById<View>(R.id.layoutShopCar).findViewById<TextView>(R.id.num)
        val before = count.text.toString()
        AppRun.goodsRow(store, title).findViewById<View>(R.id.ivPlus).tap()
        AppRun.settle(5000) { count.text.toString() != before }
    }

    /** The cart bar's order button: the cart page, once it lists its lines. */
    private fun cartFromBar(store: Activity): Activity {
        store.findViewById<View>(R.id.tBuy).tap()
        val cart = AppRun.started(store)!!
        val list = cart.findViewById<RecyclerView>(R.id.mRecycler)
        assertTrue(AppRun.texts(cart.window.decorView).toString() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), AppRun.settle(8000) { (list?.childCount ?: 0) > 0 })
        return cart
    }

    /** The cart page's checkout: the food checkout page once it is priced. */
    private fun checkout(cart: Activity): Activity {
        cart.findViewById<View>(R.id.tvSettlement).tap()
        val order = AppRun.started(cart) as au.com.eldeza.android.ui.order.OrderContainActivity
        assertTrue(AppRun.settle(8000) { order.findViewById<View>(R.id.goPayBtn) != null && total(order).text.isNotEmpty() })
        return order
    }

    /** The food checkout's total, in its bar beside the pay button. */
    private fun total(order: Activity): TextView = (order.findViewById<View>(R.id.goPayBtn).parent as View).findViewById(R.id.price)

    /** The food page's store row showing [name], tapped: the store page once it shows the name. */
    private fun store(name: String): FoodStoreActivity = AppRun.foodStore(foodPage(), name)

    /** From the launcher (a returning user's start on this class's stand-in): the home tab's Food module, its "All restaurants" link. */
    private fun foodPage(): Activity = AppRun.foodPage(AppRun.mainScreen(backend))
}
