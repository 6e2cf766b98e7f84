package au.com.eldeza.android

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.personal.address.CurrAddressActivity
import au.com.eldeza.android.widget.EditSearchView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J8: the device's position, the city it is nearest to, and the current location. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    /**
     * The tests compare this with the strings "4" and "5".
     */
    private fun city() = AppSettings.getInstance().cityId

    /**
     * A returning user of Sydney (the app's city) starts the app while the device is in Melbourne:
     * Android's location service gives the launcher's location request that position, and the main
     * screen asks after its timer.
     */
    private fun deviceAt(context: Context) {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // GPS is enabled first so that getProviders(true) below includes it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        for (provider in manager.getProviders(true)) {
            // Every enabled provider gets the same fix, stamped with the current time so it counts
            // as fresh.
            shadowOf(manager).simulateLocation(Location(provider).apply { latitude = -37.8140; longitude = 144.9633; accuracy = 10f; time = System.currentTimeMillis() })
        }
    }

    private fun cityPrompt(): MainActivity {
        AppRun.backend()
        AppRun.grantLocation()
        AppSettings.getInstance().setCityId(4)
        // With startFirst false, the launch is a returning user's start and not a first start.
        AppRun.app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putBoolean("startFirst", false).commit()
        deviceAt(AppRun.app)
        val splash = AppRun.launch()
        // The fix is fed once through the application context before launch and again through the
        // splash activity once it exists.
        deviceAt(splash)
        val main = AppRun.started(splash) as MainActivity
        // The cache keeps the latitude as a string, so -37.8140 reads back as "-37.814".
        assertEquals("-37.814", LocationCache.getInstance().latitude)
        // The wait is 45 seconds because the main screen asks only after its timer has run.
        assertTrue("the city prompt", AppRun.settle(45000) { AppRun.dialogView(R.id.ok) != null })
        assertTrue(AppRun.texts(AppRun.dialog()!!.window!!.decorView).toString(),
            AppRun.texts(AppRun.dialog()!!.window!!.decorView).any { it.contains("Melbourne") })
        return main
    }

    @Test
    fun acceptingTheCityPromptSwitchesToTheNearestCity() {
        val main = cityPrompt()
        AppRun.dialogView(R.id.ok)!!.tap()
        // the city's host, city and country written, the constants reloaded, the main screen restarted in Melbourne
        val again = AppRun.started(main)!!
        assertEquals(MainActivity::class.java, again.javaClass)
        // City id 5 replaces 4 once the prompt is accepted.
        assertEquals("5", city())
        // the food page lists Melbourne's restaurants
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(again.window.decorView, "All restaurants") != null })
        val food = (again as MainActivity).supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is FoodHomeFragment }
        food.requireView().findViewById<View>(R.id.pmore).tap()
        val cate = AppRun.started(again)!!
        assertTrue(AppRun.texts(cate.window.decorView).toString(),
            AppRun.settle(8000) { AppRun.scrollTo(cate.window.decorView, "Laneway Dumplings") != null })
        // The list must not show Noodle Lane, so it holds only the restaurants loaded for the new
        // city.
        assertTrue(AppRun.texts(cate.window.decorView).none { it == "Noodle Lane" })
    }

    @Test
    fun decliningTheCityPromptKeepsTheCity() {
        val main = cityPrompt()
        AppRun.dialogView(R.id.cancel)!!.tap()
        // The two-second settle gives any restart time to be queued before the checks below.
        AppRun.settle(2000)
        assertEquals("4", city())
        // Declining starts no activity, so the main screen stays as it was.
        assertNull(shadowOf(main).peekNextStartedActivity())
    }

    /** The laid-out row of [list] showing [text], waiting for it. */
    private fun row(list: RecyclerView, text: String): View {
        var found: View? = null
        assertTrue("a row with $text in " + AppRun.texts(list), AppRun.settle(8000) {
            // A row matches only when one of its texts equals text exactly, unlike GroupTest's
            // row, which matches on part of a text.
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains(text) }
            found != null
        })
        return found!!
    }

    @Test
    fun aSearchedAddressBecomesTheCurrentLocation() {
        val main = AppRun.mainScreen()
        assertTrue(AppRun.settle(8000) { AppRun.scrollTo(main.window.decorView, "All restaurants") != null })
        val food = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.single { it is FoodHomeFragment }
        food.requireView().findViewById<View>(R.id.pmore).tap()
        val cate = AppRun.started(main)!!
        // the food page's address opens the current location; a searched place, its details from Google's web API
        cate.findViewById<View>(R.id.tvAddress).tap()
        val here = AppRun.started(cate)!!
        assertEquals(CurrAddressActivity::class.java, here.javaClass)
        val search = here.findViewById<EditSearchView>(R.id.searchView)
        search.et.setText("martin pl")
        // Firing IME_ACTION_SEARCH directly does what the keyboard's search key would do.
        search.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        row(here.findViewById(R.id.recyclerAddress), "1 Martin Pl, Sydney NSW 2000").tap()
        // The page finishes only after the chosen place's details have arrived.
        assertTrue("the place's details set the location", AppRun.settle(8000) { here.isFinishing })
        assertEquals("-33.8675,151.207", AppSettings.getInstance().currLat + "," + AppSettings.getInstance().currLng)
        assertEquals("1 Martin Pl, Sydney NSW 2000", AppSettings.getInstance().currAddress)
    }
}
