/*
 * Tests delivery addresses, the wallet (balance, bills, cards, withdrawals, recharges and the
 * payment password) and opal coins, each reached from the signed-in user's "me" tab under
 * Robolectric. The private helpers chain screens: meTab signs in and waits for the resumed
 * MeFragment, wallet and balanceScreen go deeper from it, and returnResult hands a closing
 * screen's result back to the one that started it, since Robolectric does not deliver results
 * itself. Screens that must later be paused and resumed, to make them reload, are built with
 * Robolectric.buildActivity so that the test keeps their ActivityController. Results are polled
 * with AppRun.settle and checked on screen and often also in AccountInfo or on the server.
 */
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
import au.com.eldeza.android.ui.account.AccountContainActivity
import au.com.eldeza.android.ui.pay.RechargeActivity
import au.com.eldeza.android.ui.pay.RechargeOpalActivity
import au.com.eldeza.android.ui.xmap.XaddressActivity
import android.net.Uri
import android.view.inputmethod.EditorInfo
import au.com.eldeza.android.widget.EditSearchView
import au.com.eldeza.android.deeplink.DeepLinkActivity
import au.com.eldeza.android.ui.personal.wallet.BalanceActivity
import au.com.eldeza.android.ui.personal.wallet.BankActivity
import au.com.eldeza.android.ui.personal.wallet.BillActivity
import au.com.eldeza.android.ui.personal.wallet.CardAddActivity
import au.com.eldeza.android.ui.personal.wallet.WalletActivity
import au.com.eldeza.android.ui.personal.wallet.outMoney.OutApplyActivity
import com.stripe.android.view.CardInputWidget
import au.com.eldeza.android.ui.personal.wallet.PayPwd1Activity
import au.com.eldeza.android.ui.personal.wallet.outMoney.CurrencySelectFragment
import au.com.eldeza.android.ui.zpub.FragManagerActivity
import au.com.eldeza.android.ui.zpub.SupportIncludeActivity
import au.com.eldeza.android.widget.PwdInputView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J19 delivery addresses, J20 wallet, J21 opal coins: from the "me" tab of a signed-in user. */
@RunWith(RobolectricTestRunner::class)
class WalletTest {
    @Before
    fun backend() {
        // Starts the backend before every test, so each sign-in meets the seeded users, addresses,
        // cards and balances.
        AppRun.backend()
    }

    /** Signs in as [user], opens the main screen and its "me" tab; returns the main screen and the tab's view. */
    private fun meTab(user: String = "alice", password: String = "secret123"): Pair<MainActivity, View> {
        // With no arguments, signs in with the default user and password from the parameter list.
        AppRun.signIn(user, password)
        val main = AppRun.mainScreen()
        // The tab layout's first child holds the tab views; child 3 is the "me" tab.
        val tabs = main.findViewById<ViewGroup>(R.id.tabLayout).getChildAt(0) as ViewGroup
        tabs.getChildAt(3).tap()
        var me: Fragment? = null
        // Waits for a MeFragment that is both added and resumed, and stores it in me from inside
        // the lambda, so me is set whenever settle returns true.
        assertTrue(AppRun.settle { main.supportFragmentManager.fragments.firstOrNull { it is MeFragment && it.isResumed }?.also { me = it } != null })
        return main to me!!.requireView()
    }

    /**
     * Collects every text shown in the activity's whole window.
     */
    private fun texts(a: Activity) = AppRun.texts(a.window.decorView)

    /**
     * Matches a substring of any shown text, not a whole text, and polls until it appears.
     */
    private fun showsText(a: Activity, text: String) = AppRun.settle { texts(a).any { it.contains(text) } }

    @Test
    fun addressesAreListedAndAdded() {
        val (main, me) = meTab()
        me.findViewById<View>(R.id.address).tap()
        // started returns the screen the main screen launched.
        val list = AppRun.started(main) as AddressActivity
        assertTrue(texts(list).toString(), showsText(list, "12 George St, Sydney NSW 2000"))
        assertTrue(texts(list).contains("Melbourne"))
        AppRun.assertNoOverlap(list.window.decorView)

        // add: name and phone, the place from the map picker (a map SDK), save
        list.findViewById<View>(R.id.include).findViewById<View>(R.id.tvRight).tap()
        // next returns the screen the list launched, here the add form.
        val add = AppRun.next(list) as AddressAddActivity
        add.findViewById<EditText>(R.id.etName).setText("Alice (gym)")
        add.findViewById<EditText>(R.id.etPhone).setText("0412345678")
        AppRun.assertNoOverlap(add.window.decorView)
        add.findViewById<View>(R.id.llLocation).tap()
        // the map picker (no Play services here): a place searched, its position asked of the maps host
        val request = shadowOf(add).nextStartedActivityForResult
        assertEquals(117, request.requestCode)
        // The picker is built by hand from the captured intent, so it runs as the app would start
        // it.
        val picker = Robolectric.buildActivity(XaddressActivity::class.java, request.intent).setup().get()
        // Sets the search text, then sends the IME search action to the inner edit field, as the
        // keyboard's search key would.
        picker.findViewById<EditSearchView>(R.id.searchView).apply { txt = "martin" }.et.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The place is picked from recyclerPlace, not from the default list id used by row.
        row(picker, "1 Martin Pl, Sydney NSW 2000", R.id.recyclerPlace).tap()
        assertTrue("the picked place closes the picker", AppRun.settle(8000) { picker.isFinishing })
        // The picked place comes back as a "lat,lng" string in the LatLng extra.
        assertEquals("-33.8675,151.207", shadowOf(picker).resultIntent.getStringExtra("LatLng"))
        // The picker's code and intent are handed to the add form by hand, as if the picker had
        // returned.
        shadowOf(add).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        add.findViewById<View>(R.id.btnAdd).tap()
        // The add form must close on save, and its result then makes the list reload.
        returnResult(add, list)
        assertTrue(texts(list).toString(), showsText(list, "1 Martin Pl, Sydney NSW 2000"))
        assertTrue(texts(list).contains("12 George St, Sydney NSW 2000"))
        // after the add, the new row's edit opens that address
        row(list, "1 Martin Pl, Sydney NSW 2000").findViewById<View>(R.id.tvEdit).tap()
        assertEquals("1 Martin Pl, Sydney NSW 2000", AppRun.next(list)!!.findViewById<TextView>(R.id.tAddress).seenText)
    }

    /** The list's row showing [text], waiting for it to be laid out. */
    private fun row(list: Activity, text: String, id: Int = R.id.mRecycler): View {
        val rows = list.findViewById<RecyclerView>(id)
        var found: View? = null
        // On a timeout the failure message lists every text the screen showed.
        assertTrue(texts(list).toString(), AppRun.settle {
            found = (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains(text) }
            found != null
        })
        return found!!
    }

    @Test
    fun addressesAreEditedAndDeleted() {
        val (main, me) = meTab("kiriwalker", "kiwi2024")
        me.findViewById<View>(R.id.address).tap()
        val list = AppRun.started(main) as AddressActivity
        // edit the second city's address: the editor shows that address, saving changes it
        row(list, "10 Bridge St, Sydney NSW 2000").findViewById<View>(R.id.tvEdit).tap()
        // Opened on an existing address, the editor is filled in from it.
        val edit = AppRun.next(list) as AddressAddActivity
        assertEquals("Kiri (office)", edit.findViewById<EditText>(R.id.etName).text.toString())
        // etNumCard holds the unit number here; the server stores it under "number", as the check
        // at the end shows.
        edit.findViewById<EditText>(R.id.etNumCard).setText("Level 3")
        edit.findViewById<View>(R.id.btnAdd).tap()
        returnResult(edit, list)
        // after the reload, the first city's second address opens as itself, and is deleted from the editor
        AppRun.settle(1000)
        row(list, "9 Queen St, Auckland 1010").findViewById<View>(R.id.tvEdit).tap()
        val del = AppRun.next(list) as AddressAddActivity
        assertEquals("9 Queen St, Auckland 1010", del.findViewById<TextView>(R.id.tAddress).seenText)
        // In the editor's bar, tvRight deletes the address; deletion waits for the confirm below.
        del.findViewById<View>(R.id.include).findViewById<View>(R.id.tvRight).tap()
        AppRun.clickWhenShown(R.id.tvConfirm)
        returnResult(del, list)
        assertTrue(texts(list).toString(), AppRun.settle { !texts(list).contains("9 Queen St, Auckland 1010") })
        assertTrue(texts(list).contains("1 Ponsonby Rd, Auckland 1011"))
        // the edit was saved: the server holds the new unit number
        val saved = AppRun.call("Address/listV2")["data"].toString()
        assertTrue(saved, saved.contains("\"number\":\"Level 3\""))
    }

    /** The wallet screen from the "me" tab of [user]. */
    private fun wallet(user: String, password: String): WalletActivity {
        val (main, me) = meTab(user, password)
        me.findViewById<View>(R.id.wallet).tap()
        // The wallet is the screen the main screen starts from the "me" tab.
        return AppRun.started(main) as WalletActivity
    }

    /** The wallet's balance screen, kept with its controller: back from another screen it resumes. */
    private fun balanceScreen(user: String, password: String): ActivityController<BalanceActivity> {
        val wallet = wallet(user, password)
        wallet.findViewById<View>(R.id.walletLayout).tap()
        // Built by hand from the wallet's launch record, so the test keeps the controller and can
        // pause and resume it to make it reload.
        return Robolectric.buildActivity(BalanceActivity::class.java, shadowOf(wallet).nextStartedActivity).setup()
    }

    /** Hands [from]'s result (set by the screen itself as it closed) back to [to], which started it for a result. */
    private fun returnResult(from: Activity, to: Activity) {
        // The closing screen must finish before its result code and intent are read.
        assertTrue("${from.javaClass.simpleName} closes", AppRun.settle { from.isFinishing })
        // nextStartedActivityForResult takes the launch record, so each call pairs with one launch
        // of to, in launch order.
        shadowOf(to).receiveResult(shadowOf(to).nextStartedActivityForResult.intent, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    /**
     * True once any laid-out row has a text containing the given substring.
     */
    private fun listed(a: Activity, id: Int, text: String) = AppRun.settle {
        val rows = a.findViewById<RecyclerView>(id)
        (0 until rows.childCount).any { AppRun.texts(rows.getChildAt(it)).any { t -> t.contains(text) } }
    }

    @Test
    fun theWalletShowsTheBalanceBillsAndCards() {
        val wallet = wallet("alice", "secret123")
        // The balance is matched as a substring of a shown text; the dollar sign is escaped for
        // Kotlin's string templates.
        assertTrue(texts(wallet).toString(), showsText(wallet, "\$25"))
        AppRun.assertNoOverlap(wallet.window.decorView)
        wallet.findViewById<View>(R.id.rBill).tap()
        val bills = AppRun.next(wallet) as BillActivity
        // Each bill amount must appear as a whole text, with its sign and two decimals.
        assertTrue(texts(bills).toString(), AppRun.settle { texts(bills).containsAll(listOf("+30.00", "+8.50", "-13.50")) })
        wallet.findViewById<View>(R.id.rBankCard).tap()
        val cards = AppRun.next(wallet) as BankActivity
        // The card list is checked only for a row mentioning the card's brand.
        assertTrue(texts(cards).toString(), listed(cards, R.id.recyclerView, "Visa"))
        AppRun.assertNoOverlap(cards.window.decorView)
    }

    @Test
    fun aWithdrawalToABankAccountLowersTheBalance() {
        val controller = balanceScreen("mikavirtanen", "mika2024")
        val balance = controller.get()
        assertTrue(texts(balance).toString(), showsText(balance, "：20"))          // what can be cashed out
        AppRun.assertNoOverlap(balance.window.decorView)
        balance.findViewById<View>(R.id.outBill).tap()
        // The currency choice is hosted in a SupportIncludeActivity; the fixed 500 ms wait lets
        // its content attach.
        val currency = AppRun.next(balance) as SupportIncludeActivity
        AppRun.settle(500)
        AppRun.assertNoOverlap(currency.window.decorView)
        // tv_aud chooses Australian dollars for the withdrawal.
        currency.findViewById<View>(R.id.tv_aud).tap()
        val apply = AppRun.next(currency) as OutApplyActivity
        apply.findViewById<View>(R.id.tv_in_info).tap()
        val account = AppRun.next(apply) as SupportIncludeActivity
        AppRun.settle(500)
        account.findViewById<EditText>(R.id.etAccountNum).setText("12345678")
        account.findViewById<EditText>(R.id.etAccountName).setText("Mika Example")
        account.findViewById<EditText>(R.id.etBsb).setText("062000")
        account.findViewById<EditText>(R.id.etBankName).setText("Commonwealth Bank")
        AppRun.assertNoOverlap(account.window.decorView)
        // tvNext keeps the bank details, and the result carries them back to the apply form.
        account.findViewById<View>(R.id.tvNext).tap()
        returnResult(account, apply)
        // 8 typed; the quote must include 7.92, which is 0.08 less than the amount typed.
        apply.findViewById<EditText>(R.id.etWalletNum).setText("8")
        // the fee and the amount paid out are quoted once typing pauses
        assertTrue(texts(apply).toString(), AppRun.settle(8000) { texts(apply).any { it.contains("7.92") } })
        AppRun.assertNoOverlap(apply.window.decorView)
        // btn_sign_out is the control that submits the withdrawal here.
        apply.findViewById<View>(R.id.btn_sign_out).tap()
        val done = AppRun.started(apply) as SupportIncludeActivity
        // The done screen shows the bank name typed on the account form.
        assertTrue(texts(done).toString(), showsText(done, "Commonwealth Bank"))
        AppRun.assertNoOverlap(done.window.decorView)
        // Pausing and resuming the balance screen makes it load again after the withdrawal.
        controller.pause().resume()
        assertTrue(texts(balance).toString(), AppRun.settle { texts(balance).contains("42") })
        // each screen's back leaves it
        apply.findViewById<View>(R.id.iv_back).tap()
        assertTrue(apply.isFinishing)
        balance.findViewById<View>(R.id.iv_Back).tap()
        assertTrue(balance.isFinishing)
    }

    @Test
    fun aCardIsBoundThenUnboundWithThePaymentPassword() {
        val wallet = wallet("mikavirtanen", "mika2024")
        wallet.findViewById<View>(R.id.rBankCard).tap()
        val bank = AppRun.next(wallet) as BankActivity
        bank.findViewById<View>(R.id.addByCard).tap()
        val add = AppRun.next(bank) as CardAddActivity
        add.findViewById<CardInputWidget>(R.id.cardInputWidget).apply {
            // Card details are typed into the card widget; no network call is made at this step.
            setCardNumber("5555555555554444")
            setExpiryDate(12, 2031)
            setCvcCode("123")
        }
        // tvRight in the add screen's bar submits the card and opens the bound screen.
        add.findViewById<View>(R.id.include13).findViewById<View>(R.id.tvRight).tap()
        val bound = AppRun.started(add) as SupportIncludeActivity
        bound.findViewById<View>(R.id.include14).findViewById<View>(R.id.tvRight).tap()
        // Results go back in reverse order of launch: the bound screen to the add form, then the
        // add form to the card list.
        returnResult(bound, add)
        returnResult(add, bank)
        assertTrue(texts(bank).toString(), listed(bank, R.id.recyclerView, "Mastercard"))

        // unbinding asks for the payment password: a wrong one keeps the card
        val row = bank.findViewById<RecyclerView>(R.id.recyclerView).let { rows -> (0 until rows.childCount).map { rows.getChildAt(it) }.first { AppRun.texts(it).contains("Mastercard") } }
        row.tap()
        val seen = AppRun.next(bank) as SupportIncludeActivity
        // The first visit checks only that the bar's back closes the card's screen.
        seen.findViewById<View>(R.id.include14).findViewById<View>(R.id.ivBack).tap()
        assertTrue("the bar's back leaves the card", seen.isFinishing)
        row.tap()
        val unbind = AppRun.next(bank) as SupportIncludeActivity
        // A fixed 500 ms wait lets the card screen lay out before its menu is opened.
        AppRun.settle(500)
        // Opens the bar's menu, chooses its action, confirms the dialog and types the password
        // into the dialog's input.
        fun unbindWith(pwd: String) {
            unbind.findViewById<View>(R.id.include14).findViewById<View>(R.id.ivRight).tap()
            assertTrue("the card's actions show", AppRun.settle { AppRun.seen(unbind.findViewById(R.id.txt_nav_tools)) })
            unbind.findViewById<View>(R.id.txt_nav_tools).tap()
            AppRun.clickWhenShown(R.id.tvConfirm)
            assertTrue(AppRun.settle { AppRun.dialogView(R.id.action_pwd_view) != null })
            (AppRun.dialogView(R.id.action_pwd_view) as PwdInputView).setText(pwd)
        }
        unbindWith("111111")
        // The toast text is the server's message for a wrong password.
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Wrong payment password." })
        // A wrong password leaves the card's screen open and the card bound.
        assertTrue(!unbind.isFinishing)
        unbindWith("123456")
        // The right password closes the screen, and its result makes the card list reload.
        returnResult(unbind, bank)
        assertTrue(texts(bank).toString(), AppRun.settle { !texts(bank).contains("Mastercard") })
        bank.findViewById<View>(R.id.include4).findViewById<View>(R.id.ivBack).tap()
        assertTrue("the bar's back leaves the cards", bank.isFinishing)
    }

    @Test
    fun aForgottenPaymentPasswordIsResetWithACodeSentToThePhone() {
        val wallet = wallet("tamahohaia", "wallet789")
        wallet.findViewById<View>(R.id.rPwdSet).tap()
        val sms = AppRun.next(wallet) as AccountContainActivity
        // Opening password setup sends a code to the user's phone at once; the backend keeps the
        // last code for each number.
        assertTrue("a code was sent", AppRun.settle { AppRun.backend.lastSmsCode("498765432") != null })
        sms.findViewById<EditText>(R.id.etSms).setText(AppRun.backend.lastSmsCode("498765432"))
        sms.findViewById<View>(R.id.mNext).tap()
        val pwd = AppRun.started(sms) as PayPwd1Activity
        // The same password is typed twice, once to choose it and once to confirm it.
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("135790")
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("135790")
        assertTrue("the new password closes the screen", AppRun.settle { pwd.isFinishing })
        // After the reset the backend no longer holds a code for that number.
        assertNull("the code is used up by the reset", AppRun.backend.lastSmsCode("498765432"))
    }

    /** A view of any dialog on screen (a loading dialog may be the latest one). */
    private fun shownView(id: Int): View? =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.findViewById<View>(id) }.lastOrNull()

    @Test
    fun aRechargeByABoundCardIsLeftToTheBanksPage() {
        val controller = balanceScreen("wrenadams", "wren2024")
        val balance = controller.get()
        balance.findViewById<View>(R.id.charge).tap()
        // The recharge screen is built by hand from the balance screen's launch record, so its
        // controller can pause and resume it.
        val rc = Robolectric.buildActivity(RechargeActivity::class.java, shadowOf(balance).nextStartedActivity).setup()
        val recharge = rc.get()
        val methods = recharge.findViewById<RecyclerView>(R.id.recyclerPay)
        // The amount is typed before a way to pay is picked, so the quoted total below covers 50.
        recharge.findViewById<EditText>(R.id.rechargeValue).setText("50")
        assertTrue("the ways to pay are listed", AppRun.settle { methods.childCount > 0 })
        methods.getChildAt(0).tap()                       // a card (1.5% fee), 50 earns 5 more
        assertTrue(texts(recharge).toString(), showsText(recharge, "50.75"))
        recharge.findViewById<View>(R.id.btnSubmit).tap()
        // A missing card list counts as 0 rows, so the check waits for the dialog instead of
        // failing.
        assertTrue("the bound cards are offered", AppRun.settle { (shownView(R.id.card_list) as? RecyclerView)?.childCount ?: 0 > 0 })
        (shownView(R.id.card_list) as RecyclerView).getChildAt(0).tap()
        assertTrue(AppRun.settle { shownView(R.id.priceEditTv) != null })
        (shownView(R.id.priceEditTv) as PwdInputView).setText("123456")
        // the card's page opens; back from it the bill is asked for: the bank can't confirm it here, so no result shows
        assertTrue(AppRun.settle { shadowOf(recharge).peekNextStartedActivity() != null })
        // Pausing and resuming the recharge screen acts as coming back from the bank page, which
        // asks for the bill.
        rc.pause().resume()
        // A fixed 4 s wait gives the bill request time to come back before the result's absence is
        // checked.
        AppRun.settle(4000)
        assertNull("no result shows", shownView(R.id.top_price))
        // The balance screen, resumed, reloads and must show 10.
        controller.pause().resume()
        assertTrue(texts(balance).toString(), AppRun.settle { texts(balance).contains("10") })
    }

    @Test
    fun theDailySignInAddsItsCoinsOnceAndTheTasksAreListed() {
        val (main, me) = meTab("wrenadams", "wren2024")
        // bCoin on the "me" tab opens the opal coin screen.
        me.findViewById<View>(R.id.bCoin).tap()
        val coins = AppRun.started(main) as ABitconActivity
        assertTrue(texts(coins).toString(), showsText(coins, "Sign in every day for more coins"))
        assertTrue(showsText(coins, coins.getString(R.string.opal_sign_in)))
        AppRun.assertNoOverlap(coins.window.decorView)
        // tvOpalExchange is the daily sign-in control on this screen.
        coins.findViewById<View>(R.id.tvOpalExchange).tap()
        assertTrue(texts(coins).toString(), showsText(coins, coins.getString(R.string.opal_signed_in)))
        assertEquals("17", coins.findViewById<TextView>(R.id.bticonNum).seenText)   // 12 + the first day's 5
        assertTrue(showsText(coins, "Signed in 1 day in a row"))
        assertTrue("the records list the sign-in", listed(coins, R.id.mRecycler, "Daily sign-in, day 1"))
        // signed in today: a second tap sends nothing and adds nothing, and the page opened again says so
        coins.findViewById<View>(R.id.tvOpalExchange).tap()
        AppRun.settle(1000)
        assertEquals("17", coins.findViewById<TextView>(R.id.bticonNum).seenText)
        // A new coin screen opened from the same tab must load the signed-in state from the
        // server.
        me.findViewById<View>(R.id.bCoin).tap()
        val again = AppRun.started(main) as ABitconActivity
        assertTrue(texts(again).toString(), showsText(again, again.getString(R.string.opal_signed_in)))
        again.findViewById<View>(R.id.tvOpalExchange).tap()
        AppRun.settle(1000)
        assertEquals("17", again.findViewById<TextView>(R.id.bticonNum).seenText)
        // vBtnTrans opens the task list; it is built by hand from the coin screen's launch record.
        coins.findViewById<View>(R.id.vBtnTrans).tap()
        val tasks = Robolectric.buildActivity(FragManagerActivity::class.java, shadowOf(coins).nextStartedActivity).setup().get()
        assertTrue(texts(tasks).toString(), AppRun.settle { texts(tasks).containsAll(listOf("Sign in", "Share a goods item", "Bind your phone")) })
    }

    @Test
    fun anOpalPackIsBoughtFromTheBalanceThroughTheRechargeAdvert() {
        AppRun.signIn("ossie", "opal2024")
        // the OpaRecharge advert (type 19), as a link the system hands the app
        val link = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("eldeza://?type=19"))).setup().get()
        val page = AppRun.next(link) as RechargeOpalActivity
        assertTrue(texts(page).toString(), showsText(page, "Coins are added at once when paid from your balance."))
        // The pack is picked by the row that shows 120.
        row(page, "120", R.id.recyRec).tap()
        val methods = page.findViewById<RecyclerView>(R.id.recyclerPay)
        assertTrue("the ways to pay are listed", AppRun.settle { methods.childCount > 0 })
        methods.getChildAt(0).tap()                       // the balance
        // A fixed 500 ms wait lets the pay choice apply before submitting.
        AppRun.settle(500)
        page.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(AppRun.settle { shownView(R.id.priceEditTv) != null })
        (shownView(R.id.priceEditTv) as PwdInputView).setText("123456")
        // Up to 12 s, since the result dialog comes only after the payment goes through.
        assertTrue("the result shows", AppRun.settle(12000) { shownView(R.id.close_iv) != null })
        shownView(R.id.close_iv)!!.tap()
        assertTrue(AppRun.settle { page.isFinishing })
        assertEquals(125, AccountInfo.getInstance().opal)               // 5 + the pack's 120
        assertEquals("20", AccountInfo.getInstance().balance)              // 30 less its 10.00
    }

    private fun transferPage(user: String, password: String): ActivityController<FragManagerActivity> {
        // Each call signs in again, so AccountInfo reflects the named user.
        val (main, me) = meTab(user, password)
        me.findViewById<View>(R.id.bCoin).tap()
        val coins = AppRun.started(main) as ABitconActivity
        coins.findViewById<View>(R.id.vBtnAdmin).tap()
        val intent = shadowOf(coins).nextStartedActivity
        // The transfer page's intent must target FragManagerActivity; it is built with a
        // controller so it can be resumed later.
        assertEquals(FragManagerActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(FragManagerActivity::class.java, intent).setup()
    }

    /** Fills the transfer form, confirms it and asks to pay. */
    private fun requestTransfer(page: Activity, to: String, coins: String) {
        // Fills in the receiver and the amount, goes on, then asks to pay, which leads to a
        // password prompt or to a setup prompt.
        page.findViewById<EditText>(R.id.etName).setText(to)
        page.findViewById<EditText>(R.id.etNum).setText(coins)
        page.findViewById<View>(R.id.tvNext).tap()
        page.findViewById<View>(R.id.btnPayPrivacy).tap()
    }

    private fun typePassword(pwd: String) {
        // Waits for the password input in the dialog, since it appears only after the pay request.
        assertTrue("the payment password is asked for", AppRun.settle { AppRun.dialogView(R.id.viewPwdInput) != null })
        (AppRun.dialogView(R.id.viewPwdInput) as PwdInputView).setText(pwd)
    }

    @Test
    fun aFirstTransferSetsThePaymentPasswordThenSendsTheCoins() {
        val controller = transferPage("alice", "secret123")
        val page = controller.get()
        // The balance before the transfer, so the check after it does not depend on a fixed
        // figure.
        val before = AccountInfo.getInstance().opal
        requestTransfer(page, "kiriwalker", "20")
        // no payment password yet: the prompt leads to setting one, entered twice
        AppRun.clickWhenShown(R.id.tvConfirm)
        val pwd = AppRun.next(page) as PayPwd1Activity
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("246810")
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("246810")
        assertTrue("setting the password closes the screen", AppRun.settle { pwd.isFinishing })
        // AccountInfo records that a payment password now exists, as the string "1".
        assertEquals("1", AccountInfo.getInstance().has_pay_password)
        // back on the transfer page the password is asked for, and the coins go
        controller.pause().resume()
        // Resuming the transfer page brings back the password prompt, and the password just set is
        // accepted.
        typePassword("246810")
        // Exactly the 20 coins sent leave the balance.
        assertTrue(AppRun.settle { AccountInfo.getInstance().opal == before - 20 })
        assertEquals(page.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aUserWithNoPhoneBindsOneWithThePaymentPasswordThenSendsCoins() {
        val page = transferPage("rowan", "rowan2024").get()
        requestTransfer(page, "kiriwalker", "10")
        // no phone and no payment password: the prompt leads to a phone, the code sent to it, then the password twice
        AppRun.clickWhenShown(R.id.tvConfirm)
        val contain = AppRun.next(page) as AccountContainActivity
        // The container swaps fragments for each step, so the view is taken from the last added
        // fragment that is not hidden.
        val shown = { contain.supportFragmentManager.fragments.last { it.isAdded && !it.isHidden }.requireView() }
        assertTrue("the phone is asked for", AppRun.settle { shown().findViewById<View>(R.id.etPhone) != null })
        shown().findViewById<EditText>(R.id.etPhone).setText("498700112")
        shown().findViewById<View>(R.id.mNext).tap()
        // Waits both for the code to be sent and for the code field to replace the phone field.
        assertTrue("a code was sent", AppRun.settle(8000) { AppRun.backend.lastSmsCode("498700112") != null && shown().findViewById<View>(R.id.etSms) != null })
        shown().findViewById<EditText>(R.id.etSms).setText(AppRun.backend.lastSmsCode("498700112"))
        shown().findViewById<View>(R.id.mNext).tap()
        // A correct code leads on to the password setup.
        val pwd = AppRun.started(contain) as PayPwd1Activity
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("975310")
        pwd.findViewById<PwdInputView>(R.id.etPwd).setText("975310")
        assertTrue("the phone and the password are kept: the screen closes", AppRun.settle { pwd.isFinishing })
        // signed in again, the phone's account asks for that password and the coins go
        val again = transferPage("rowan", "rowan2024").get()
        // The new sign-in loads the phone bound in the steps above.
        assertEquals("498700112", AccountInfo.getInstance().mobile)
        requestTransfer(again, "kiriwalker", "10")
        typePassword("975310")
        // The balance after sending 10 coins must be 20.
        assertTrue(AppRun.settle { AccountInfo.getInstance().opal == 20 })
        assertEquals(again.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aWrongPaymentPasswordShowsTheServersMessageAndSendsNothing() {
        val page = transferPage("tamahohaia", "wallet789").get()
        requestTransfer(page, "alice", "10")
        typePassword("111111")
        // The toast shows the server's own message for a wrong password.
        assertTrue(AppRun.settle { ShadowToast.getTextOfLatestToast() == "Wrong payment password." })
        // The balance stays at 40, so no coins were sent.
        assertEquals(40, AccountInfo.getInstance().opal)
    }
}
