package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import au.com.eldeza.android.ui.cateOrder.BusinessSearchResultActivity
import au.com.eldeza.android.ui.cateOrder.CateActivity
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

/** J9 food delivery and J23 search, from the home tab's food page. */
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
        AppRun.pointAt(backend.baseUrl())
    }

    @Test
    fun allRestaurantsListsTheCitysDeliveryStores() {
        val cate = foodPage()
        val list = cate.findViewById<RecyclerView>(R.id.mRecycler)
        // the store list holds Sydney's supermarket and restaurants; Melbourne's and the mall's stores are not on it
        assertTrue(AppRun.settle(8000) { (list.adapter?.itemCount ?: 0) > 0 })
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(AppRun.texts(cate.window.decorView).none { it == "Laneway Dumplings" || it == "Pacific Home Goods" })
    }

    @Test
    fun theFoodPagesSearchFindsTheCitysGoods() {
        val cate = foodPage()
        cate.findViewById<View>(R.id.search_text).performClick()
        val search = AppRun.started(cate)!!
        assertEquals(au.com.eldeza.android.ui.search.SearchAllActivity::class.java, search.javaClass)
        val field = search.findViewById<android.widget.EditText>(R.id.et)
        field.setText("noodle")
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH)
        // the result page (SearchResultFragment) lists what the stand-in found
        val results = { search.findViewById<View>(R.id.frame).findViewById<RecyclerView>(R.id.recycler) }
        assertTrue(AppRun.settle(8000) { (results()?.adapter?.itemCount ?: 0) > 0 })
    }

    /** From the launcher: the home tab's Food module, its "All restaurants" link. */
    private fun foodPage(): Activity {
        // a returning user's start (AppRun.mainScreen on this class's stand-in)
        AppRun.grantLocation()
        AppRun.app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putBoolean("startFirst", false).commit()
        val main = AppRun.started(AppRun.launch()) as MainActivity
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).contains("All restaurants") })
        val food = main.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.single { it is FoodHomeFragment }
        food.requireView().findViewById<View>(R.id.pmore).performClick()
        val cate = AppRun.started(main)!!
        assertEquals(CateActivity::class.java, cate.javaClass)
        return cate
    }
}
