package au.com.eldeza.android

import android.app.Activity
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.cateOrder.groupZone.GroupActivity

/** J26 the city group-buy, from its advert in the mall. */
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
        AppRun.signIn()
        val main = AppRun.mainScreen()
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).contains("More from the mall") })
        val page = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment }
        page.requireView().findViewById<View>(R.id.showMore).performClick()
        val mall = AppRun.started(main)!!
        // the mall's fourth menu icon, its "Group buy" advert
        val icons = { menu(mall.window.decorView) }
        assertTrue(AppRun.settle(8000) { (icons()?.childCount ?: 0) >= 4 })
        icons()!!.getChildAt(3).performClick()
        val group = AppRun.started(mall)!!
        assertEquals(GroupActivity::class.java, group.javaClass)
        return group
    }

    private fun menu(v: View): RecyclerView? = (v as? RecyclerView)?.takeIf { it.adapter is CategoryAdapter2 }
        ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { menu(g.getChildAt(it)) } }

    @Test
    fun groupBuyFromItsAdvert() {
        val group = groupPage()
        // the group-buy page: its title, its filter, the address it asks for (its lines are not yet seen)
        shows(group, "Home delivery", "All lines", "Choose a delivery address")
    }
}
