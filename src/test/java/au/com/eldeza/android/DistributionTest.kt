package au.com.eldeza.android

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.distri.DistributionActivity
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** J25: the distribution page's own pages (nothing in the app opens DistributionActivity: it is started through its manifest entry). */
@RunWith(RobolectricTestRunner::class)
class DistributionTest {
    private lateinit var page: DistributionActivity

    @Before
    fun setUp() {
        AppRun.signIn()
        AppRun.mainScreen()
        page = Robolectric.buildActivity(DistributionActivity::class.java).setup().get()
    }

    /** The page [id] opens from [from] (the distribution page), in FragManagerActivity. */
    private fun open(id: Int, from: android.app.Activity = page): View {
        from.findViewById<View>(id).tap()
        val host = AppRun.next(from) as FragManagerActivity
        return host.supportFragmentManager.fragments.single().requireView()
    }

    private fun shows(root: View, vararg texts: String) {
        val shown = AppRun.settle(8000) { AppRun.texts(root).containsAll(texts.toList()) }
        assertTrue("${AppRun.texts(root)} lacks ${texts.toList()}", shown)
    }

    @Test
    fun theRulesIncomeAndSignInPagesShowTheirData() {
        // the page itself, once its data has come
        AppRun.settle(2000)
        AppRun.assertNoOverlap(page.window.decorView)
        // the grades' rules: the first grade's, from its points and benefits
        shows(open(R.id.llVRule), "Member", "Every member starts here.", "Birthday coupon: A \$5 coupon in your birthday month")
        // commissions: 10% of Ben's finished order (54.00) on the settled tab, 5% of Dan's (183.00; Ben invited him) one level down
        val income = open(R.id.llARights)
        shows(income, "+5.4")
        AppRun.assertNoOverlap(income.rootView)
        income.findViewById<View>(R.id.tvExtend).tap()
        shows(income, "+9.15")
        // the daily sign-in page: not signed in today, its strip of the week's rewards shown
        val sign = open(R.id.llSign)
        val days = sign.findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppRun.settle(8000) { (0 until days.childCount).any { AppRun.seen(days.getChildAt(it)) } })
        assertEquals(AppRun.app.getString(R.string.sign_sign_in), sign.findViewById<android.widget.TextView>(R.id.signOp).seenText)
        // checking in: the answer's message in the page's dialog (its own streak, apart from the wallet's sign-in)
        sign.findViewById<View>(R.id.tv_sign).tap()
        assertTrue(AppRun.settle(8000) { AppRun.dialogView(R.id.message_tv) != null })
        assertEquals("Checked in, day 1: +5 coins.", (AppRun.dialogView(R.id.message_tv) as android.widget.TextView).text.toString())
    }

    @Test
    fun theGoodsListMarksTheGoodsTheUserKeepsAndTheirMarkIsTapped() {
        // alice keeps the duvet cover among her favourites, not the sheet set
        val list = page.findViewById<RecyclerView>(R.id.mRecycler)
        val row = { title: String -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains(title) } }
        val saved = AppRun.app.getString(R.string.text_followed)
        val save = AppRun.app.getString(R.string.text_follow)
        assertTrue(AppRun.settle(8000) { list.childCount > 0 })
        AppRun.scrollTo(list)
        assertTrue(AppRun.settle(8000) { row("Cotton duvet cover") != null && row("Linen bed sheet set") != null })
        assertTrue(AppRun.texts(row("Cotton duvet cover")!!).contains(saved))
        assertTrue(AppRun.texts(row("Linen bed sheet set")!!).contains(save))
        // the sheet set kept, the duvet cover taken out: the marks follow the stand-in's answers
        row("Linen bed sheet set")!!.findViewById<View>(R.id.vLike).tap()
        assertTrue(AppRun.settle(8000) { AppRun.texts(row("Linen bed sheet set")!!).contains(saved) })
        row("Cotton duvet cover")!!.findViewById<View>(R.id.vLike).tap()
        assertTrue(AppRun.settle(8000) { AppRun.texts(row("Cotton duvet cover")!!).contains(save) })
        val kept = AppRun.call("Member/getFavGoodsList", "page=1&page_size=20")["data"].toString()
        assertTrue(kept, kept.contains("Linen bed sheet set") && !kept.contains("Cotton duvet cover"))
    }

    @Test
    fun anUpgradePackageIsUsedOnceAndTheSalesListShowsTheInvited() {
        val upgrades = open(R.id.llLUpgrade).findViewById<RecyclerView>(R.id.recyclerList)
        assertTrue(AppRun.settle(8000) { upgrades.childCount == 2 })
        upgrades.getChildAt(0).findViewById<View>(R.id.tvUpgrade).tap()
        assertTrue(AppRun.settle(8000) { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "success" })
        // the ranking's whole first level (SaleListFragment, from its "more"): the members alice invited by their sales
        val rank = open(R.id.llSort)
        shows(rank, "Ben Carter", "Chloe")
        val list = open(R.id.tvMore1, rank.context as android.app.Activity)
        shows(list, "Ben Carter", "Chloe")
        assertEquals(listOf("Ben Carter", "Chloe"), AppRun.texts(list).filter { it == "Ben Carter" || it == "Chloe" })
    }
}
