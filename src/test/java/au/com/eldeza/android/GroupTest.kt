package au.com.eldeza.android

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.cateOrder.groupZone.GroupActivity
import au.com.eldeza.android.ui.cateOrder.groupZone.GroupZonesActivity
import au.com.eldeza.android.ui.order.OrderContainActivity
import au.com.eldeza.android.ui.pay.PayCashActivity

/** J26 the city group-buy, from its advert in the mall to a group order collected at a pickup point and paid in cash. */
@RunWith(RobolectricTestRunner::class)
class GroupTest {
    @Before
    fun setUp() {
        AppRun.backend()
    }

    private fun shows(a: Activity, vararg texts: String) =
        assertTrue(AppRun.texts(a.window.decorView).toString(), AppRun.settle(8000) { AppRun.texts(a.window.decorView).containsAll(texts.toList()) })

    /** The mall's "Group buy" advert opens the group-buy page. */
    private fun groupPage(): Activity {
        AppRun.signIn("gwenlee")
        val main = AppRun.mainScreen()
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(main.window.decorView, "More from the mall") != null })
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment }
        page.requireView().findViewById<View>(R.id.showMore).tap()
        val mall = AppRun.started(main)!!
        // the mall's fourth menu icon, its "Group buy" advert
        val icons = { menu(mall.window.decorView) }
        assertTrue(AppRun.settle(8000) { (icons()?.childCount ?: 0) >= 4 })
        icons()!!.getChildAt(3).tap()
        val group = AppRun.started(mall)!!
        assertEquals(GroupActivity::class.java, group.javaClass)
        return group
    }

    private fun menu(v: View): RecyclerView? = (v as? RecyclerView)?.takeIf { it.adapter is CategoryMenuAdapter }
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { menu(g.getChildAt(it)) } }

    /** The laid-out row of [list] showing [text], waiting for it. */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        val ok = AppRun.settle(8000) {
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> AppRun.texts(r).any { it.contains(text) } }
            found != null
        }
        assertTrue("a row with $text in " + AppRun.texts(list), ok)
        return found!!
    }

    @Test
    fun groupBuyFromItsAdvertToAPickupOrderPaidInCash() {
        val group = groupPage()
        // the city's lines; a line opens once a delivery address is chosen
        val lines = group.findViewById<RecyclerView>(R.id.recyclerList)
        row(lines, "Haymarket pickup point")
        AppRun.assertNoOverlap(group.window.decorView)
        group.findViewById<View>(R.id.tv_select_address).tap()
        val book = AppRun.started(group)!!
        row(book.findViewById(R.id.mRecycler), "9 Dixon St, Haymarket NSW 2000").tap()
        assertTrue(book.isFinishing)
        shadowOf(group).receiveResult(shadowOf(group).nextStartedActivityForResult.intent, shadowOf(book).resultCode, shadowOf(book).resultIntent)
        shows(group, "9 Dixon St, Haymarket NSW 2000")
        // a line whose group buys are over, the farthest: its page shows the line, and its loading ends
        lines.scrollToPosition(lines.adapter!!.itemCount - 1)
        row(lines, "Parramatta pickup point").tap()
        val over = AppRun.started(group)!!
        shows(over, "Parramatta pickup point")
        assertTrue("the loading ends", AppRun.settle(8000) { AppRun.views(over.window.decorView).none { it.contentDescription == over.getString(R.string.page_loading) && AppRun.seen(it) } })
        lines.scrollToPosition(0)
        row(lines, "Haymarket pickup point").tap()
        val zones = AppRun.started(group)!!
        assertEquals(GroupZonesActivity::class.java, zones.javaClass)
        // the line's group buy, its pickup points and its first store's goods; two bowls into the cart
        shows(zones, "Friday lunch at Haymarket")
        AppRun.assertNoOverlap(zones.window.decorView)
        val goods = zones.findViewById<RecyclerView>(R.id.contentRecycler)
        // its second store, then its third, which has no goods yet: the second store's goods go
        val tags = zones.findViewById<RecyclerView>(R.id.tagRecycler)
        row(tags, "Harbour Fresh Grocer").tap()
        row(goods, "Mangoes, box of 6")
        tags.scrollToPosition(2)
        row(tags, "Dixon Street Co-op").tap()
        assertTrue(AppRun.texts(goods).toString(), AppRun.settle(8000) { goods.childCount == 0 })
        // then the line's other group buy, which has one store: that store's goods show
        row(zones.findViewById(R.id.recyclerTag), "Saturday noodles at Haymarket").tap()
        row(goods, "Beef noodle soup")
        row(zones.findViewById(R.id.recyclerTag), "Friday lunch at Haymarket").tap()
        row(goods, "Beef noodle soup").findViewById<View>(R.id.ivAdd).tap()
        assertTrue(AppRun.settle(8000) { zones.findViewById<View>(R.id.LayoutShopCar).findViewById<android.widget.TextView>(R.id.num).seenText == "1" })
        row(goods, "Beef noodle soup").findViewById<View>(R.id.ivAdd).tap()
        assertTrue(AppRun.settle(8000) { zones.findViewById<View>(R.id.LayoutShopCar).findViewById<android.widget.TextView>(R.id.num).seenText == "2" })
        // checkout: the group order
        zones.findViewById<View>(R.id.tvSellerCart).tap()
        val order = AppRun.started(zones)!!
        assertEquals(OrderContainActivity::class.java, order.javaClass)
        // the goods lie below the pickup points: scrolled to as a person would
        assertTrue(AppRun.texts(order.window.decorView).toString(), AppRun.settle(8000) { AppRun.scrollTo(order.window.decorView, "Beef noodle soup") != null })
        AppRun.assertNoOverlap(order.window.decorView)
        // the group buy's pickup points to choose from; the one at Hay St adds its fee to the total
        // the page's own "to pay" line, beside its submit button (the goods rows have price views too)
        val price = { (order.findViewById<View>(R.id.submit_order).parent as View).findViewById<android.widget.TextView>(R.id.price).seenText }
        assertTrue(AppRun.settle(8000) { price().contains("$") })
        val amount = { price().substringAfterLast("$").toBigDecimal() }
        val unpicked = amount()
        AppRun.scrollTo(row(order.findViewById(R.id.recyclerPoint), "1 Hay St")).tap()
        val total = unpicked + "1.50".toBigDecimal()
        assertTrue(price(), AppRun.settle(8000) { amount().compareTo(total) == 0 })
        // the receiver who picks it up
        AppRun.scrollTo(order.findViewById<View>(R.id.toggle_address)).tap()
        val receiver = AppRun.started(order)!!
        // filled in from the order's receiver line: the buyer, whose name has a space, and her phone
        assertEquals(listOf("Gwen Lee", "413000140"), listOf(R.id.etNationalName, R.id.etNationalPhone).map { receiver.findViewById<android.widget.EditText>(it).text.toString() })
        receiver.findViewById<android.widget.EditText>(R.id.etNationalName).setText("Gwen's brother")
        receiver.findViewById<android.widget.EditText>(R.id.etNationalPhone).setText("413000141")
        receiver.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(AppRun.settle(8000) { receiver.isFinishing })
        shadowOf(order).receiveResult(shadowOf(order).nextStartedActivityForResult.intent, shadowOf(receiver).resultCode, shadowOf(receiver).resultIntent)
        // cash at the pickup point, and the order placed
        AppRun.settle(1000)
        AppRun.scrollTo(order.findViewById<View>(R.id.toggle_paytype)).tap()
        assertTrue(AppRun.settle { order.findViewById<View>(R.id.offline_layout).height > 0 })
        AppRun.scrollTo(order.findViewById<View>(R.id.offline_layout)).tap()
        assertTrue(AppRun.settle(8000) { AppRun.texts(AppRun.scrollTo(order.findViewById(R.id.payInfo))).contains("Cash at pickup") && amount().compareTo(total) == 0 })
        // the chosen way to pay carries the pressed mark, the other one the unpressed
        assertEquals(listOf(R.drawable.ic_position_unpressed, R.drawable.ic_position_pressed),
            listOf(R.id.t_line_pay, R.id.t_offline_pay).map { shadowOf(order.findViewById<android.widget.TextView>(it).compoundDrawables[2]).createdFromResId })
        order.findViewById<View>(R.id.submit_order).tap()
        val cash = AppRun.started(order)!!
        assertEquals(PayCashActivity::class.java, cash.javaClass)
        val sn = { cash.findViewById<android.widget.TextView>(R.id.orderSn).seenText }
        assertTrue(AppRun.settle(8000) { sn().isNotEmpty() })
        assertTrue(cash.findViewById<android.widget.TextView>(R.id.price).seenText.endsWith(total.toPlainString()))
        cash.findViewById<View>(R.id.btnConfirm).tap()
        assertTrue(AppRun.settle(8000) { AppRun.order(sn())["orders"].asJsonArray[0].asJsonObject["status"].asString == "1" })
        // the stand-in's order: of the group buy, at the point, for cash, with its receiver
        val placed = AppRun.order(sn())["orders"].asJsonArray[0].asJsonObject
        assertEquals(listOf("701", "601", "Lunch"), listOf("id", "line_id", "meal").map { placed["group"].asJsonObject[it].asString })
        assertEquals(listOf("14", total.toPlainString(), "Gwen's brother", "413000141"), listOf("pay_type", "payable_price", "receiver_name", "receiver_phone").map { placed[it].asString })
    }
}
