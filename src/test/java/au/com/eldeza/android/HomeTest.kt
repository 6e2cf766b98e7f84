package au.com.eldeza.android

import android.view.View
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
        val screen = main.window.decorView
        // the start advert, laid over the tab after its picture loads, closed as a person would
        val advert = main.findViewById<View>(R.id.actionLayout)
        assertTrue("the start advert shows", AppRun.settle(10000) { advert.isShown })
        main.findViewById<View>(R.id.ivClose).tap()
        // each module of the stand-in's city (Food, Mall, Coupons) shows its page with its "more" link, scrolled to
        for (more in listOf("All restaurants", "More from the mall", "All coupons"))
            assertTrue(more, AppRun.settle(8000) { AppRun.scrollTo(screen, more) != null })
        AppRun.assertNoOverlap(screen)
        // the Mall page (module type 2) loads that module's data: the goods of the city's mall stores
        val mall = main.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.single { it is HomeFragment }
        assertTrue(AppRun.texts(mall.requireView()).toString(), AppRun.scrollTo(mall.requireView(), "Linen bed sheet set") != null)
        assertTrue(AppRun.texts(mall.requireView()).none { it == "Beef noodle soup" })
        assertTrue(AppRun.texts(screen).none { it == main.getString(R.string.page_empty) })
    }

    @Test
    fun aCityWithoutModulesShowsTheEmptyPage() {
        AppRun.backend()
        AppRun.grantLocation()
        // Kuala Lumpur: the stand-in has no stores or coupons in Malaysia, so no home module
        val main = AppRun.firstStart("Kuala Lumpur")
        val empty = main.getString(R.string.page_empty)
        assertTrue(AppRun.settle(8000) { AppRun.texts(main.window.decorView).contains(empty) })
        assertTrue(AppRun.texts(main.window.decorView).none { it == "All restaurants" || it == "More from the mall" || it == "All coupons" })
    }
}
