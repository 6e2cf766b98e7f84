package au.com.eldeza.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import au.com.eldeza.android.ui.mailZh.MailZhActivity
import androidx.recyclerview.widget.RecyclerView
import stub.backend.BackendStub

/** J11 the mall, J27 flash sales, J26 city group-buy: reached from the launcher as the code means. */
@RunWith(RobolectricTestRunner::class)
class MallTest {
    companion object {
        /**
         * The class's stand-in, on a fixed clock: 15:00 on a Monday in Sydney, before the evening
         * flash sale (23:59) starts. Every test of the class asks it, as the network layer keeps the
         * first host it was built with for the process.
         */
        val clocked: BackendStub by lazy {
            BackendStub.start(0, java.time.Clock.fixed(java.time.ZonedDateTime.of(2026, 3, 2, 15, 0, 0, 0, java.time.ZoneId.of("Australia/Sydney")).toInstant(), java.time.ZoneOffset.UTC))
        }
    }

    @Before
    fun setUp() {
        AppRun.backend()
        AppRun.pointAt(clocked.baseUrl())
    }

    /** The home tab's Mall module page, loaded. */
    private fun mallPage(main: MainActivity): HomeFragment {
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(main.window.decorView, "More from the mall") != null })
        return main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment } as HomeFragment
    }

    /** The mall page (MailZhActivity), opened from the home tab's Mall module. */
    private fun mall(main: MainActivity = AppRun.mainScreen(on = clocked)): Activity {
        mallPage(main).requireView().findViewById<android.view.View>(R.id.showMore).tap()
        return AppRun.started(main)!!.also { shows(it, "Mall deals of the day") }
    }

    /** Taps the list row (or grid cell) showing [text], scrolled into view. */
    private fun tap(a: Activity, text: String) {
        val found = AppRun.settle(8000) { rowOf(a.window.decorView, text) != null || AppRun.scrollTo(a.window.decorView, text) != null && rowOf(a.window.decorView, text) != null }
        assertTrue("$text in ${AppRun.texts(a.window.decorView)} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", found)
        rowOf(a.window.decorView, text)!!.tap()
    }

    private fun rowOf(root: android.view.View, text: String): android.view.View? {
        var v: android.view.View = AppRun.textView(root, text) ?: return null
        while (v.parent !is RecyclerView) v = v.parent as? android.view.View ?: return null
        return v
    }

    /** The mall search (from the mall page) with [word] searched. */
    private fun search(word: String, main: MainActivity = AppRun.mainScreen(on = clocked)): Activity {
        val mall = mall(main)
        mall.findViewById<android.view.View>(R.id.tvKey).tap()
        val search = AppRun.started(mall)!!
        assertEquals(au.com.eldeza.android.ui.mailZh.MailSearchActivity::class.java, search.javaClass)
        searchFor(search, word)
        return search
    }

    private fun searchFor(search: Activity, word: String) {
        val field = search.findViewById<au.com.eldeza.android.widget.EditSearchView>(R.id.searchView).et
        field.setText(word)
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
    }

    /** The goods page of a mall goods item found by the mall search. */
    private fun goodsPage(word: String, title: String, main: MainActivity = AppRun.mainScreen(on = clocked)): Activity {
        val search = search(word, main)
        tap(search, title)
        return AppRun.started(search)!!.also { shows(it, title) }
    }

    /** Signs in, picks the King size of the duvet cover on its goods page and adds two to the cart. */
    private fun addDuvetCover(main: MainActivity): Activity {
        val detail = goodsPage("duvet", "Cotton duvet cover", main)
        val bar = detail.findViewById<android.view.View>(R.id.LayoutShopCar)
        // the page's own cart load has answered (its loading cover is gone): that answer replaces the cart, an add before it is lost
        assertTrue(AppRun.settle(8000) { bar.findViewById<android.widget.TextView>(R.id.shopInfo).seenText.isNotEmpty() })
        detail.findViewById<android.view.View>(R.id.ivPlus).tap()
        val picker = shadowOf(AppRun.app as android.app.Application).latestPopupWindow.contentView
        assertTrue(AppRun.settle(4000) { AppRun.textView(picker, "King") != null })
        AppRun.textView(picker, "King")!!.tap()
        assertTrue(AppRun.texts(picker).toString(), AppRun.texts(picker).contains("Price: ¥324.30"))   // the King size's price in yuan
        picker.findViewById<android.view.View>(R.id.btnAdd).tap()
        assertEquals("2", picker.findViewById<android.widget.TextView>(R.id.usCount).seenText)
        picker.findViewById<android.view.View>(R.id.btnConfirm).tap()
        assertTrue("the cart bar counts it", AppRun.settle(8000) { bar.findViewById<android.view.View>(R.id.tBuy).isShown })
        return detail
    }

    private fun shows(a: Activity, vararg texts: String) {
        val shown = AppRun.settle(8000) { AppRun.texts(a.window.decorView).containsAll(texts.toList()) }
        assertTrue("${AppRun.texts(a.window.decorView)} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", shown)
    }

    @Test
    fun browseTheMallFromTheHomeTab() {
        val main = AppRun.mainScreen(on = clocked)
        val page = mallPage(main)
        page.requireView().findViewById<android.view.View>(R.id.showMore).tap()
        val mall = AppRun.started(main)!!
        assertEquals(MailZhActivity::class.java, mall.javaClass)
        // the mall's page: its running flash sale and its coupon; further down its categories as goods tabs and its goods
        shows(mall, "Mall deals of the day", "$5.00 off", "$89")
        AppRun.assertNoOverlap(mall.window.decorView)
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(mall.window.decorView, "Bedding") != null })
        shows(mall, "Bedding", "Kitchen", "Bath")
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(mall.window.decorView, "$129") != null })
        shows(mall, "$129")
    }

    @Test
    fun theMallsFlashSalesListTheirGoods() {
        val main = AppRun.mainScreen(on = clocked)
        mallPage(main).requireView().findViewById<android.view.View>(R.id.showMore).tap()
        val mall = AppRun.started(main)!!
        shows(mall, "Mall deals of the day")
        mall.findViewById<android.view.View>(R.id.tvMore).tap()
        val sale = AppRun.started(mall)!!
        assertEquals(au.com.eldeza.android.ui.cateOrder.secondBuy.SecondBuyActivity::class.java, sale.javaClass)
        // the mall's sessions (business type 2) with their goods at the flash price, not the lunch sale's food
        shows(sale, "Mall deals of the day", "Linen bed sheet set", "¥79", "Bamboo towel pair", "¥22")
        assertTrue(AppRun.texts(sale.window.decorView).none { it == "Beef noodle soup" })
    }

    /** The goods list of the brand Stonewash, from the mall's category Home. */
    private fun brandsGoods(): Activity {
        val mall = mall()
        tap(mall, "Home")
        val level2 = AppRun.started(mall)!!
        assertEquals(au.com.eldeza.android.ui.mailZh.Level2Activity::class.java, level2.javaClass)
        // the category's sub-categories, its brands and its goods
        shows(level2, "Bedding", "Kitchen", "Bath", "Brands", "Linen bed sheet set", "Cast-iron pan, 26 cm")
        level2.findViewById<RecyclerView>(R.id.recyclerAction1).getChildAt(0).tap()   // the brand Stonewash
        val goods = AppRun.started(level2)!!
        assertEquals(au.com.eldeza.android.ui.mailZh.CategoryGoodsActivity::class.java, goods.javaClass)
        return goods
    }

    @Test
    fun aCategoryLeadsToItsGoodsAndAGoodsItem() {
        val goods = brandsGoods()
        shows(goods, "Linen bed sheet set")
        // its search box, empty, gives no "null" for a hint
        assertNotEquals("null", goods.findViewById<au.com.eldeza.android.widget.EditSearchView>(R.id.searchView).et.hint?.toString())
        assertTrue(AppRun.texts(goods.window.decorView).none { it == "Bamboo towel pair" })
        tap(goods, "Linen bed sheet set")
        val detail = AppRun.started(goods)!!
        assertEquals(au.com.eldeza.android.ui.mailZh.MailZhGoodsDetailActivity::class.java, detail.javaClass)
        shows(detail, "Linen bed sheet set", "89.00", "approx. ¥418.30", "Pacific Home Goods")
        AppRun.assertNoOverlap(detail.window.decorView)
    }

    @Test
    fun aBrandsGoodsFilteredByATopCategory() {
        val goods = brandsGoods()
        val picker = goods.findViewById<android.view.View>(R.id.ll_categroy)
        assertTrue("the categories loaded", AppRun.settle(8000) { picker.isShown })
        picker.tap()
        tap(goods, "Living")
        val texts = { AppRun.texts(goods.window.decorView) }
        assertTrue(texts().toString(), AppRun.settle(8000) { "Linen cushion cover" in texts() && "Linen bed sheet set" !in texts() })
    }

    @Test
    fun mallSearchFindsGoodsByAWord() {
        val search = search("towel")
        shows(search, "Bamboo towel pair")
        assertTrue(AppRun.texts(search.window.decorView).none { it == "Linen bed sheet set" })
        searchFor(search, "sofa")
        assertTrue(AppRun.settle(8000) { search.findViewById<RecyclerView>(R.id.recycler).childCount == 0 })
    }

    @Test
    fun aFlashSaleReminderIsSetOnce() {
        AppRun.signIn(base = clocked.baseUrl())
        val mall = mall(AppRun.mainScreen(on = clocked))
        mall.findViewById<android.view.View>(R.id.tvMore).tap()
        val sale = AppRun.started(mall)!!
        tap(sale, "23:59")                        // the evening session, not started yet
        shows(sale, "Cast-iron pan, 26 cm", "Remind me")
        val remind = { rowOf(sale.window.decorView, "Cast-iron pan, 26 cm")!!.findViewById<android.widget.TextView>(R.id.tOp) }
        remind().tap()
        assertTrue(AppRun.settle(8000) { remind().text == "Cancel" })
        assertEquals("Reminder set", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        remind().tap()                   // already set: no second request
        AppRun.settle(1000)
        assertEquals(toasts, org.robolectric.shadows.ShadowToast.shownToastCount())
    }

    @Test
    fun buyNowReachesTheOrderPageWithTheGoods() {
        AppRun.signIn(base = clocked.baseUrl())
        val detail = addDuvetCover(AppRun.mainScreen(on = clocked))
        detail.findViewById<android.view.View>(R.id.LayoutShopCar).findViewById<android.view.View>(R.id.tBuy).tap()
        val order = AppRun.started(detail)!!
        assertEquals(au.com.eldeza.android.ui.order.OrderContainActivity::class.java, order.javaClass)
        shows(order, "Cotton duvet cover")
        AppRun.assertNoOverlap(order.window.decorView)
        assertTrue("the order is priced", AppRun.settle(8000) { order.findViewById<android.widget.TextView>(R.id.price)?.seenText?.isNotEmpty() == true })
        order.findViewById<android.view.View>(R.id.goPayBtn).tap()
        assertEquals(au.com.eldeza.android.ui.pay.PayOrderActivity::class.java, AppRun.started(order)!!.javaClass)
    }

    @Test
    fun aSizeAddedFromTheGoodsPageIsOnTheCartTab() {
        AppRun.signIn("ursula", "ursula2024", clocked.baseUrl())
        val main = AppRun.mainScreen(on = clocked)
        val cart = main.supportFragmentManager.fragments.single { it is au.com.eldeza.android.ui.ShopCarFragment }
        val list = cart.requireView().findViewById<RecyclerView>(R.id.mRecycler)
        AppRun.settle(3000)                                    // the cart tab has loaded (empty) behind the home tab
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(main)   // the mall's pages cover it
        addDuvetCover(main)
        org.robolectric.util.ReflectionHelpers.callInstanceMethod<Any>(main, "performResume",   // back on the main screen
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, "back"))
        val tabs = main.findViewById<com.flyco.tablayout.CommonTabLayout>(R.id.tabLayout)
        (tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(1).tap()
        // the line at the King size's price (the Queen size costs $59.00), two of it
        val shown = AppRun.settle(8000) { AppRun.texts(list).containsAll(listOf("Cotton duvet cover", "\$69.00")) }
        assertTrue(AppRun.texts(cart.requireView()).toString(), shown)
        assertEquals("2", rowOf(list, "Cotton duvet cover")!!.findViewById<android.widget.TextView>(R.id.num).seenText)
    }

    @Test
    fun theStorePagesCommentsInfoAndCouponTabs() {
        AppRun.signIn("ursula", "ursula2024", clocked.baseUrl())
        val mall = mall()
        tap(mall, "Linen bed sheet set")
        val detail = AppRun.started(mall)!!
        shows(detail, "Pacific Home Goods")
        detail.findViewById<android.view.View>(R.id.busTop).tap()
        val store = AppRun.started(detail)!!
        val tabs = store.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.view.tap()
        AppRun.drawScreenFrames(store)
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(store.window.decorView, "Soft sheets, fast delivery.") != null })
        tabs.getTabAt(2)!!.view.tap()
        AppRun.drawScreenFrames(store)
        shows(store, "1 Botany Rd, Mascot NSW 2020")
        // the coupons lie in the store header: swiped back down as a person would
        store.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.barLayout).setExpanded(true, false)
        val toast = { org.robolectric.shadows.ShadowToast.getTextOfLatestToast()?.toString() }
        tap(store, "$5.00 off")                              // the store's coupon, taken
        assertTrue(toast().toString(), AppRun.settle(5000) { toast() == store.getString(R.string.receiver_success) })
        tap(store, "$5.00 off")                              // one per customer
        assertTrue(toast().toString(), AppRun.settle(5000) { toast() == "You already have this coupon." })
    }

    @Test
    fun theStorePageListsItsGoods() {
        val mall = mall()
        tap(mall, "Linen bed sheet set")                       // in the mall's goods list
        val detail = AppRun.started(mall)!!
        shows(detail, "Pacific Home Goods")                    // the goods page's store row, once loaded
        detail.findViewById<android.view.View>(R.id.busTop).tap()
        val store = AppRun.started(detail)!!
        assertEquals(au.com.eldeza.android.ui.mailZh.MailzhStoreActivity::class.java, store.javaClass)
        shows(store, "Pacific Home Goods")
        // the goods below the store header, scrolled to as a person would (the header scrolls away)
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(store.window.decorView, "Bamboo towel pair") != null })
        shows(store, "Linen bed sheet set", "Cast-iron pan, 26 cm", "Bamboo towel pair")
        AppRun.assertNoOverlap(store.window.decorView)
    }
}
