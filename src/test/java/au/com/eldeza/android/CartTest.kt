package au.com.eldeza.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.ShopCarFragment
import au.com.eldeza.android.ui.order.OrderContainActivity
import au.com.eldeza.android.ui.BrowserActivity
import au.com.eldeza.android.ui.pay.CardNewPayActivity
import au.com.eldeza.android.ui.pay.PayOrderActivity
import au.com.eldeza.android.ui.personal.wallet.CardAddActivity
import au.com.eldeza.android.ui.personal.wallet.PayPwd1Activity
import au.com.eldeza.android.wxapi.WXPayEntryActivity
import com.stripe.android.view.CardInputWidget
import com.stripe.android.view.PaymentRelayActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import au.com.eldeza.android.widget.PwdInputView
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

/** J12–J14, J37 after a payment: the cart tab, checkout, paying with the balance and the shake reward after it, as a signed-in user reaches them from the launcher. */
@RunWith(RobolectricTestRunner::class)
class CartTest {
    @Before
    fun start() {
        AppRun.backend()
        // the fetched addresses are cached process-wide: each test starts with none, as a new process does
        AddressListViewModel.instance.type2Addresses.value = mutableListOf()
    }

    /** Signs in, opens the main screen and its cart tab; the cart once its list has loaded. */
    private fun cartTab(user: String, password: String): ShopCarFragment {
        AppRun.signIn(user, password)
        val main = AppRun.mainScreen()
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout)
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).tap()
        assertEquals(1, main.getCurrentTab())
        val cart = main.supportFragmentManager.fragments.single { it is ShopCarFragment } as ShopCarFragment
        val list = cart.requireView().findViewById<RecyclerView>(R.id.mRecycler)
        assertTrue("the cart lists its lines", AppRun.settle(8000) { (list.adapter?.itemCount ?: 0) > 0 && list.childCount > 0 })
        return cart
    }

    /** The cart row showing a goods title. */
    private fun row(cart: ShopCarFragment, title: String): View {
        val list = cart.requireView().findViewById<RecyclerView>(R.id.mRecycler)
        AppRun.settle(2000) { (0 until list.childCount).any { AppRun.texts(list.getChildAt(it)).contains(title) } }
        return (0 until list.childCount).map { list.getChildAt(it) }.single { AppRun.texts(it).contains(title) }
    }

    /** From the cart tab to the pay screen of the order placed for the checked (mall) lines. */
    private fun checkout(user: String, password: String): PayOrderActivity = payScreen(user, password).get()

    /** The pay screen of [checkout], kept with its controller: back from another app it resumes. */
    private fun payScreen(user: String, password: String): ActivityController<PayOrderActivity> {
        val cart = cartTab(user, password)
        cart.requireView().findViewById<View>(R.id.tvSettlement).tap()
        val confirm = AppRun.started(cart.requireActivity()) as OrderContainActivity
        assertTrue("the order is priced", AppRun.settle(8000) { confirm.findViewById<TextView>(R.id.price)?.seenText?.isNotEmpty() == true })
        confirm.findViewById<View>(R.id.goPayBtn).tap()
        AppRun.settle(8000) { shadowOf(confirm).peekNextStartedActivity() != null }
        val screen = Robolectric.buildActivity(PayOrderActivity::class.java, shadowOf(confirm).nextStartedActivity).setup()
        assertTrue("the pay screen shows the order", AppRun.settle(8000) { screen.get().findViewById<TextView>(R.id.textViewD).seenText.isNotEmpty() })
        return screen
    }

    /** Picks the balance (by its name) and taps pay. */
    private fun payWithBalance(pay: PayOrderActivity) = payWith(pay, "Balance")

    /** Picks a way to pay by its name (the list swiped up until its row shows) and taps pay. */
    private fun payWith(pay: PayOrderActivity, method: String) {
        val methods = pay.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppRun.settle(4000) { methods.childCount > 0 })
        val row = { (0 until methods.childCount).map { methods.getChildAt(it) }.firstOrNull { AppRun.texts(it).contains(method) } }
        repeat(10) { if (row() == null) { methods.scrollBy(0, methods.height / 2); AppRun.settle(100) } }
        assertTrue(AppRun.texts(methods).toString(), row() != null)
        row()!!.tap()
        AppRun.settle(1500)
        pay.findViewById<View>(R.id.textView).tap()
    }

    /** The saved cards offered for [method]: the dialog's card list once it has loaded. */
    private fun cardList(pay: PayOrderActivity, method: String): RecyclerView {
        payWith(pay, method)
        assertTrue("the cards are offered", AppRun.settle(5000) { AppRun.dialogView(R.id.card_list) != null })
        return AppRun.dialogView(R.id.card_list) as RecyclerView
    }

    /** Types a card into a screen's card widget, as the person paying does. */
    private fun typeCard(screen: Activity) {
        val card = screen.findViewById<CardInputWidget>(R.id.cardInputWidget)
        card.setCardNumber("4242424242424242")
        card.setExpiryDate(12, 2030)
        card.setCvcCode("123")
        AppRun.settle(300)
        screen.findViewById<View>(R.id.include13).findViewById<View>(R.id.tvRight).tap()
    }

    /** [from] opens the bank's card page in the app's browser. */
    private fun opensTheBanksPage(from: Activity) {
        assertTrue(AppRun.settle(5000) { shadowOf(from).peekNextStartedActivity() != null })
        val bank = shadowOf(from).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, bank.component!!.className)
        assertTrue(bank.getStringExtra("web-url")!!.endsWith("/pages/card_payment"))
    }

    /** The request for a result [from] made that [what] picks (earlier ones passed over), once made. */
    private fun requestFrom(from: Activity, what: (ShadowActivity.IntentForResult) -> Boolean): ShadowActivity.IntentForResult {
        var found: ShadowActivity.IntentForResult? = null
        assertTrue(AppRun.settle(15000) {
            while (found == null) found = (shadowOf(from).nextStartedActivityForResult ?: break).takeIf(what)
            found != null
        })
        return found!!
    }

    private fun unpaid(sn: String) = AppRun.call("Pay/preview", "order_sn=$sn")["ret"].asInt == 200

    /** The result dialog of a paid order shows its number. */
    private fun resultShows(sn: String) =
        AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains(sn) } } == true }

    private fun cartLine(goodsTitle: String): JsonObject? = AppRun.call("Cart/list")["data"].asJsonArray
        .flatMap { it.asJsonObject["cartList"].asJsonArray }.map { it.asJsonObject }.singleOrNull { it["title"].asString == goodsTitle }

    private fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun theCartListsLinesByStoreAndChangesQuantityChecksAndDeletes() {
        val cart = cartTab("alice", "secret123")
        val view = cart.requireView()
        val shown = AppRun.texts(view)
        assertTrue(shown.toString(), shown.containsAll(listOf("Noodle Lane", "Beef noodle soup", "Pork buns, 4 pieces", "Harbour Fresh Grocer", "Sourdough loaf")))
        AppRun.assertNoOverlap(cart.requireActivity().window.decorView)
        val total = { view.findViewById<TextView>(R.id.totalPrice).seenText }
        // the soup's price follows the clock (16.90, or 11.90 in the lunch flash sale): the sums take the cart's own
        val soup = java.math.BigDecimal(cartLine("Beef noodle soup")!!["price"].asString)
        val sum = { n: Int, plus: String -> soup.multiply(java.math.BigDecimal(n)).add(java.math.BigDecimal(plus)).stripTrailingZeros().toPlainString() }
        assertTrue(total(), total().endsWith(sum(2, "9.00")))                    // 2 × soup + 9.00, the loaf unchecked

        row(cart, "Beef noodle soup").findViewById<View>(R.id.ivIncrease).tap()
        assertTrue(AppRun.settle(5000) { AppRun.texts(row(cart, "Beef noodle soup")).contains("3") })
        assertEquals("3", cartLine("Beef noodle soup")!!["num"].asString)
        assertTrue(total(), total().endsWith(sum(3, "9.00")))

        row(cart, "Pork buns, 4 pieces").findViewById<View>(R.id.ibDelete).tap()
        assertTrue(AppRun.settle(5000) { !AppRun.texts(view).contains("Pork buns, 4 pieces") })
        assertEquals(null, cartLine("Pork buns, 4 pieces"))

        row(cart, "Sourdough loaf").findViewById<View>(R.id.imgSelectGoodsLayout).tap()
        assertTrue(AppRun.settle(5000) { total().endsWith(sum(3, "175.00")) })      // + 25 × 7.00
        assertEquals("1", cartLine("Sourdough loaf")!!["checked"].asString)
    }

    @Test
    fun checkingOutTheMallCartPlacesTheOrderAndOpensItsPayment() {
        val pay = checkout("noorhaddad", "noor2024")
        AppRun.assertNoOverlap(pay.window.decorView)
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        assertTrue(pay.findViewById<TextView>(R.id.textViewF).seenText.endsWith("87.00"))   // 79.00 all day in the mall's deals + 8.00 shipping
        assertEquals(0, AppRun.call("Cart/list")["data"].asJsonArray.size())
        val order = AppRun.call("Pay/preview", "order_sn=$sn")
        assertEquals(order.toString(), "87.00", order["data"].asJsonObject["payable_price"].asString)
    }

    @Test
    fun payingWithTheBalanceAndPayPasswordSettlesTheOrder() {
        val pay = checkout("ravipatel", "ravi2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        // flash-sale prices follow the clock, so the order's own price is read first
        val price = AppRun.call("Pay/preview", "order_sn=$sn")["data"].asJsonObject["payable_price"].asString.toBigDecimal()
        payWithBalance(pay)
        assertTrue("the pay password is asked", AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        // the bill is queried about 3 s after paying; its result shows the order
        assertTrue("the result shows", resultShows(sn))
        assertEquals("100.00".toBigDecimal() - price, AppRun.call("User/getUserInfo")["data"].asJsonObject["balance"].asString.toBigDecimal())
        assertEquals(403, AppRun.call("Pay/preview", "order_sn=$sn")["ret"].asInt)                          // already paid
    }

    @Test
    fun aWrongPayPasswordShowsTheServersMessageAndChargesNothing() {
        val pay = checkout("samikarim", "sami2024")
        payWithBalance(pay)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("654321")
        assertTrue(AppRun.settle(5000) { lastToast() == "The pay password is wrong." })
        assertEquals("100.00", AppRun.call("User/getUserInfo")["data"].asJsonObject["balance"].asString)
    }

    @Test
    fun aBalanceShortOfTheOrderOffersToRecharge() {
        val pay = checkout("kiriwalker", "kiwi2024")
        payWithBalance(pay)
        val short = pay.getString(R.string.info_wallet_short)
        assertTrue(AppRun.settle(4000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).contains(short) } == true })
        assertEquals("0.00", AppRun.call("User/getUserInfo")["data"].asJsonObject["balance"].asString)
    }

    @Test
    fun shakingThePhoneAfterAPaymentWinsTheStoresPrize() {
        // the phone has an accelerometer and may vibrate (a permission granted at install)
        shadowOf(AppRun.app as Application).grantPermissions(Manifest.permission.VIBRATE)
        val pay = checkout("lenanovak", "lena2024")
        val sensors = pay.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        payWithBalance(pay)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        assertTrue("the result shows", resultShows(sn))
        val shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 0f, 9.8f)).build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        assertTrue("the prize shows", AppRun.settle(8000) { AppRun.dialogView(R.id.subTitleView)?.let { (it as TextView).text == "A linen cushion cover" } == true })
        assertEquals("You won a linen cushion cover!", lastToast())
    }

    @Test
    fun aCardBoundInTheWalletIsLeftToTheBanksPage() {
        val screen = payScreen("pietlund", "piet2024")
        val pay = screen.get()
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        val cards = cardList(pay, "Card")
        assertTrue(AppRun.settle(3000) { cards.childCount == 1 })
        assertEquals(listOf("Mastercard(**** 5100)"), AppRun.texts(cards.getChildAt(0)))
        cards.getChildAt(0).tap()
        assertTrue("the pay password is asked", AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        opensTheBanksPage(pay)
        screen.pause().resume()                 // back from the bank's page the bill is asked for
        assertTrue("the bank can't confirm here: the order stays unpaid", unpaid(sn))
    }

    @Test
    fun aNewCardIsSentToThePayEndpointAndLeftToTheBanksPage() {
        val pay = checkout("quinn", "quinn2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        val cards = cardList(pay, "Card")
        assertEquals(0, cards.childCount)
        AppRun.dialogView(R.id.id_add_card_layout)!!.tap()
        val newCard = AppRun.started(pay) as CardNewPayActivity
        typeCard(newCard)
        opensTheBanksPage(newCard)
        assertTrue("the bank can't confirm here: the order stays unpaid", unpaid(sn))
    }

    @Test
    fun aStripeCardPaymentRunsToTheSdksCallAndItsFailureIsShown() {
        val pay = checkout("rheashah", "rhea2024")
        cardList(pay, "Stripe")
        AppRun.dialogView(R.id.id_add_card_layout)!!.tap()
        // the bill's client secret came back; a card is asked for and handed to Stripe's SDK
        val request = requestFrom(pay) { it.intent.component?.className == CardAddActivity::class.java.name }
        val add = Robolectric.buildActivity(CardAddActivity::class.java, request.intent).setup().get()
        typeCard(add)
        assertTrue(add.isFinishing)
        assertEquals(133, shadowOf(add).resultCode)
        shadowOf(pay).receiveResult(request.intent, shadowOf(add).resultCode, shadowOf(add).resultIntent)
        // Stripe's server can't be reached: the SDK hands its failure back through its relay screen
        val relay = requestFrom(pay) { it.intent.component?.className == PaymentRelayActivity::class.java.name }
        val answer = Robolectric.buildActivity(PaymentRelayActivity::class.java, relay.intent).setup().get()
        shadowOf(pay).receiveResult(relay.intent, shadowOf(answer).resultCode, shadowOf(answer).resultIntent)
        assertTrue(AppRun.settle(5000) { lastToast()?.startsWith("stripe.onPaymentResult payment failed exception=") == true })
    }

    @Test
    fun payPalThroughBraintreeCantReachItsServerAndSaysSo() {
        val pay = checkout("paloma", "paloma2024")
        payWith(pay, "PayPal")
        // Braintree's client for the merchant's key first asks its server for the merchant's settings: its failure answers the screen
        assertTrue(AppRun.settle(15000) { lastToast()?.startsWith("BraintreePay onPaymentMethodNonceCreated  error=") == true })
    }

    @Test
    fun alipaysAnswerLeadsTheScreenToAskForTheBill() {
        val pay = checkout("almalind", "alma2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        payWith(pay, "Alipay")
        // no Alipay app and its server out of reach: its SDK answers, and the screen asks the shop for the bill (loading until the shop answers)
        assertTrue(AppRun.settle(20000) { AppRun.dialog() != null })
        assertTrue(AppRun.settle(8000) { AppRun.dialog() == null })
        // the shop's bill is unpaid: no result shows, and the pay screen stays on the order
        assertEquals(true, unpaid(sn))
        assertTrue(!pay.isFinishing && AppRun.texts(pay.window.decorView).contains(sn))
    }

    @Test
    fun weChatPaysTheOrderAndItsAnswerLeadsToThePaidOrder() {
        val screen = payScreen("sethpark", "seth2024")
        val pay = screen.get()
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        payWith(pay, "WeChat Pay")
        assertTrue(AppRun.settle(5000) { lastToast() == pay.getString(R.string.info_wechat_install) })
        AppRun.installWeChat()
        pay.findViewById<View>(R.id.textView).tap()
        assertTrue(AppRun.settle(5000) { shadowOf(AppRun.app as Application).peekNextStartedActivity() != null })
        val toWeChat = shadowOf(AppRun.app as Application).nextStartedActivity
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        // WeChat's server tells the shop the prepay order is paid, then WeChat answers the app
        val prepay = PayReq().apply { fromBundle(toWeChat.extras!!) }.prepayId
        assertEquals(200, AppRun.call("Pay/wechatNotify", "prepay_id=$prepay&result_code=SUCCESS")["ret"].asInt)
        screen.pause()
        val answer = AppRun.fromWeChat(WXPayEntryActivity::class.java, PayResp().apply { errCode = 0; this.prepayId = prepay })
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, answer).setup().get()
        assertTrue(entry.isFinishing)
        assertEquals(pay.getString(R.string.wxpayok), lastToast())
        screen.resume()
        assertTrue("the result shows", resultShows(sn))
        assertEquals(false, unpaid(sn))
    }

    @Test
    fun coinsPutTowardAnOrderLowerWhatTheBalancePays() {
        val pay = checkout("ulabrandt", "ula2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        val quote = AppRun.call("Pay/preview", "order_sn=$sn")["data"].asJsonObject
        val price = quote["payable_price"].asString.toBigDecimal()
        val coins = quote["limit_opal"].asString.toLong()
        val worth = quote["opal_amount"].asString.toBigDecimal()
        assertEquals((price * "10".toBigDecimal()).toLong(), coins)          // a tenth of the order, at 100 coins a dollar
        val row = pay.findViewById<View>(R.id.linearLayout)
        assertEquals(View.VISIBLE, row.visibility)
        assertTrue(pay.findViewById<TextView>(R.id.textViewB).seenText.contains(coins.toString()))
        row.tap()
        val due = price - worth
        assertTrue(AppRun.settle(5000) { pay.findViewById<TextView>(R.id.textViewF).seenText.endsWith(due.toPlainString()) })
        payWithBalance(pay)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        assertTrue("the result shows", resultShows(sn))
        val user = AppRun.call("User/getUserInfo")["data"].asJsonObject
        assertEquals("100.00".toBigDecimal() - due, user["balance"].asString.toBigDecimal())
        assertEquals(500 - coins, user["opal"].asLong)
    }

    @Test
    fun aUserWithNoPayPasswordIsSentToSetOne() {
        val pay = checkout("vaughn", "vaughn2024")
        payWithBalance(pay)
        val ask = pay.getString(R.string.info_write_pay_password_setting)
        assertTrue(AppRun.settle(4000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).contains(ask) } == true })
        AppRun.dialogView(R.id.tvConfirm)!!.tap()
        assertEquals(PayPwd1Activity::class.java.name, shadowOf(pay).nextStartedActivity.component!!.className)
    }

    @Test
    fun aForgottenPayPasswordLeadsToTheSmsCheck() {
        val again = checkout("wynnito", "wynn2024")
        payWithBalance(again)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.id_forget_psw_tv) != null })
        AppRun.dialogView(R.id.id_forget_psw_tv)!!.tap()
        val check = shadowOf(again).nextStartedActivity
        assertEquals("CheckSmsCodeFragment", check.getStringExtra("PFragUrl"))
        assertEquals("payPwd-Back", check.getStringExtra("key"))
        assertEquals("413000127", check.getStringExtra("phone"))
    }

    @Test
    fun googlePayAnswersThatItCantPayHere() {
        val pay = checkout("xenaroy", "xena2024")
        payWith(pay, "Google Pay")
        assertTrue(AppRun.settle(5000) { lastToast()?.startsWith("google pay isReadyToPay failed:") == true })
        assertFalse(pay.isFinishing)
    }

    @Test
    fun sarawakPayNotInstalledIsTold() {
        val pay = checkout("xylaberg", "xyla2024")
        payWith(pay, "Sarawak Pay")
        assertTrue(AppRun.settle(5000) { lastToast() == "Not Install" })
        assertFalse(pay.isFinishing)
    }

    @Test
    fun iPay88sCheckoutCancelledLeavesThePayScreenOnTheOrder() {
        val pay = checkout("xander", "xander2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        payWith(pay, "iPay88")
        // the SDK's checkout (its stand-in has no screen) comes back cancelled, with no data: no bill query, no result
        val checkout = requestFrom(pay) { it.requestCode == 2220 }
        shadowOf(pay).receiveResult(checkout.intent, Activity.RESULT_CANCELED, null)
        staysOnTheOrder(pay, sn)
    }

    /** The pay screen, its loading over, still shows order [sn] to pay, with no result. */
    private fun staysOnTheOrder(pay: PayOrderActivity, sn: String) {
        assertTrue("the loading ends", AppRun.settle(5000) { AppRun.dialog() == null })
        assertFalse(resultShows(sn))
        assertEquals(sn, pay.findViewById<TextView>(R.id.textViewD).seenText)
        assertFalse(pay.isFinishing)
    }

    @Test
    fun unionPayIsHandedTheBillAndThePayScreenStaysOnTheOrder() {
        val pay = checkout("xiomara", "xiomara2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).seenText
        payWith(pay, "UnionPay")
        // the bill's number goes to UnionPay's SDK (its stand-in starts nothing): no page of the app's, no result
        staysOnTheOrder(pay, sn)
        assertEquals(null, shadowOf(pay).nextStartedActivity)
    }

    @Test
    fun raisingALineBeyondTheStockShowsTheServersMessage() {
        val cart = cartTab("alice", "secret123")
        row(cart, "Sourdough loaf").findViewById<View>(R.id.ivIncrease).tap()
        assertTrue(AppRun.settle(5000) { lastToast() == "Only 25 of Sourdough loaf left." })
        assertEquals("25", cartLine("Sourdough loaf")!!["num"].asString)
        assertTrue(AppRun.texts(row(cart, "Sourdough loaf")).contains("25"))
    }
}
