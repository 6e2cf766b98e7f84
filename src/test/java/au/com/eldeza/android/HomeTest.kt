package au.com.eldeza.android

import android.content.Context
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J2: the home tab, as a returning user reaches it from the launcher. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun theHomeTabShowsTheCitysModulesFromTheServer() {
        val main = AppRun.mainScreen()
        // each module of the stand-in's city (Food, Mall, Coupons) shows its page with its "more" link
        val modules = listOf("All restaurants", "More from the mall", "All coupons")
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).containsAll(modules) })
        // the Mall page (module type 2) loads that module's data: the goods of the city's mall stores
        val mall = main.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment }
        val mallTexts = AppRun.texts(mall.requireView())
        assertTrue(mallTexts.toString(), mallTexts.contains("Linen bed sheet set"))
        assertTrue(mallTexts.none { it == "Beef noodle soup" })
        assertTrue(AppRun.texts(main.window.decorView).none { it == main.getString(R.string.page_empty) })
    }

    @Test
    fun aCityWithoutModulesShowsTheEmptyPage() {
        AppRun.backend()
        AppRun.grantLocation()
        // Kuala Lumpur (8): the stand-in has no stores or coupons in Malaysia, so no home module
        AppRun.app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit()
            .putBoolean("startFirst", false).putString("cityId", "8").putString("countryId", "4").commit()
        val main = AppRun.started(AppRun.launch())!!
        val empty = main.getString(R.string.page_empty)
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).contains(empty) })
        assertTrue(AppRun.texts(main.window.decorView).none { it == "All restaurants" || it == "More from the mall" || it == "All coupons" })
    }
}
