package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.MeFragment
import au.com.eldeza.android.ui.bitcon.ABitconActivity
import au.com.eldeza.android.ui.personal.address.AddressActivity
import au.com.eldeza.android.ui.personal.address.AddressAddActivity
import au.com.eldeza.android.ui.personal.wallet.BalanceActivity
import au.com.eldeza.android.ui.personal.wallet.PayPwd1Activity
import au.com.eldeza.android.ui.personal.wallet.outMoney.CurrencySelectFragment
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.android.widget.PwdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J19 delivery addresses, J20 wallet, J21 opal coins: from the "me" tab of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")   // a tall screen: every address row is laid out
class WalletTest {
    @Before
    fun backend() {
        AppRun.backend()
    }

    /** Signs in as [user], opens the main screen and its "me" tab; returns the main screen and the tab's view. */
    private fun meTab(user: String = "alice", password: String = "secret123"): Pair<MainActivity, View> {
        AppRun.signIn(user, password)
        val main = AppRun.mainScreen()
        val tabs = main.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(3).performClick()
        var me: Fragment? = null
        assertTrue(AppRun.settle { main.supportFragmentManager.fragments.firstOrNull { it is MeFragment && it.isResumed }?.also { me = it } != null })
        return main to me!!.requireView()
    }

    private fun texts(a: Activity) = AppRun.texts(a.window.decorView)

    private fun showsText(a: Activity, text: String) = AppRun.settle { texts(a).any { it.contains(text) } }

    @Test
    fun addressesAreListedAndAdded() {
        val (main, me) = meTab()
        me.findViewById<View>(R.id.address).performClick()
        val list = AppRun.started(main) as AddressActivity
        assertTrue(texts(list).toString(), showsText(list, "12 George St, Sydney NSW 2000"))
        assertTrue(texts(list).contains("Melbourne"))

        // add: name and phone, the place from the map picker (a map SDK), save
        list.findViewById<View>(R.id.include).findViewById<View>(R.id.tvRight).performClick()
        val add = AppRun.next(list) as AddressAddActivity
        add.findViewById<EditText>(R.id.etName).setText("Alice (gym)")
        add.findViewById<EditText>(R.id.etPhone).setText("0412345678")
        add.findViewById<View>(R.id.llLocation).performClick()
        val picker = shadowOf(add).nextStartedActivityForResult
        assertEquals(117, picker.requestCode)
        shadowOf(add).receiveResult(picker.intent, Activity.RESULT_OK, Intent()
            .putExtra("info", "1 Martin Pl, Sydney NSW 2000").putExtra("key", "place-new").putExtra("LatLng", "-33.8675,151.2070"))
        add.findViewById<View>(R.id.btnAdd).performClick()
        assertTrue("saving closes the editor", AppRun.settle { add.isFinishing })
        shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        assertTrue(texts(list).toString(), showsText(list, "1 Martin Pl, Sydney NSW 2000"))
        assertTrue(texts(list).contains("12 George St, Sydney NSW 2000"))
    }

    private fun transferPage(user: String, password: String): ActivityController<FragManagerActivity> {
        val (main, me) = meTab(user, password)
        me.findViewById<View>(R.id.bCoin).performClick()
        val coins = AppRun.started(main) as ABitconActivity
        coins.findViewById<View>(R.id.vBtnAdmin).performClick()
        val intent = shadowOf(coins).nextStartedActivity
        assertEquals(FragManagerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FragManagerActivity::class.java, intent).setup()
    }

    /** Fills the transfer form, confirms it and asks to pay. */
    private fun requestTransfer(page: Activity, to: String, coins: String) {
        page.findViewById<EditText>(R.id.etName).setText(to)
        page.findViewById<EditText>(R.id.etNum).setText(coins)
        page.findViewById<View>(R.id.tvNext).performClick()
        page.findViewById<View>(R.id.btnPayPrivacy).performClick()
    }

    private fun typePassword(pwd: String) {
        assertTrue("the payment password is asked for", AppRun.settle { AppRun.dialogView(R.id.viewPwdInput) != null })
        (AppRun.dialogView(R.id.viewPwdInput) as PwdInputView).setText(pwd)
    }

    @Test
    fun aFirstTransferSetsThePaymentPasswordThenSendsTheCoins() {
        val controller = transferPage("alice", "secret123")
        val page = controller.get()
        val before = AccountInfo.getInstance().opal
        requestTransfer(page, "kiri", "20")
        // no payment password yet: the prompt leads to setting one, entered twice
        AppRun.clickWhenShown(R.id.tvConfirm)
        val pwd = AppRun.next(page) as PayPwd1Activity
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("246810")
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("246810")
        assertTrue("setting the password closes the screen", AppRun.settle { pwd.isFinishing })
        assertEquals("1", AccountInfo.getInstance().has_pay_password)
        // back on the transfer page the password is asked for, and the coins go
        controller.pause().resume()
        typePassword("246810")
        assertTrue(AppRun.settle { AccountInfo.getInstance().opal == before - 20 })
        assertEquals(page.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPaymentPasswordShowsTheServersMessageAndSendsNothing() {
        val page = transferPage("tama", "wallet789").get()
        requestTransfer(page, "alice", "10")
        typePassword("111111")
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Wrong payment password." })
        assertEquals(40, AccountInfo.getInstance().opal)
    }
}
