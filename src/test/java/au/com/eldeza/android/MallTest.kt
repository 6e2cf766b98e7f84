package au.com.eldeza.android

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import au.com.eldeza.android.ui.mailZh.MailZhActivity

/** J11 the mall, J27 flash sales, J26 city group-buy: reached from the launcher as the code means. */
@RunWith(RobolectricTestRunner::class)
class MallTest {
    @Before
    fun setUp() {
        AppRun.backend()
    }

    /** The home tab's Mall module page, loaded. */
    private fun mallPage(main: MainActivity): HomeFragment {
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).contains("More from the mall") })
        return main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment } as HomeFragment
    }

    private fun shows(a: Activity, vararg texts: String) =
        assertTrue(AppRun.texts(a.window.decorView).toString(), AppRun.settle(8000) { AppRun.texts(a.window.decorView).containsAll(texts.toList()) })

    @Test
    fun browseTheMallFromTheHomeTab() {
        val main = AppRun.mainScreen()
        val page = mallPage(main)
        page.requireView().findViewById<android.view.View>(R.id.showMore).performClick()
        val mall = AppRun.started(main)!!
        assertEquals(MailZhActivity::class.java, mall.javaClass)
        // the mall's page: its running flash sale, its coupon, its categories as goods tabs, its goods
        shows(mall, "Mall deals of the day", "$10.00 off", "Bedding", "Kitchen", "Bath", "$89", "$129")
    }

    @Test
    fun theMallsFlashSalesListTheirGoods() {
        val main = AppRun.mainScreen()
        mallPage(main).requireView().findViewById<android.view.View>(R.id.showMore).performClick()
        val mall = AppRun.started(main)!!
        shows(mall, "Mall deals of the day")
        mall.findViewById<android.view.View>(R.id.tvMore).performClick()
        val sale = AppRun.started(mall)!!
        assertEquals(au.com.eldeza.android.ui.cateOrder.secondBuy.SecondBuyActivity::class.java, sale.javaClass)
        // the mall's sessions (business type 2) with their goods at the flash price, not the lunch sale's food
        shows(sale, "Mall deals of the day", "Linen bed sheet set", "¥79", "Bamboo towel pair", "¥22")
        assertTrue(AppRun.texts(sale.window.decorView).none { it == "Beef noodle soup" })
    }
}
