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
import au.com.eldeza.android.ui.pay.PayOrderActivity
import au.com.eldeza.android.widget.PwdInputView
import com.flyco.tablayout.CommonTabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowToast

/** J12–J14, J37 after a payment: the cart tab, checkout, paying with the balance and the shake reward after it, as a signed-in user reaches them from the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")   // a tall screen: the whole cart and order list are laid out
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
        (tabs.getChildAt(0) as ViewGroup).getChildAt(1).performClick()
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
    private fun checkout(user: String, password: String): PayOrderActivity {
        val cart = cartTab(user, password)
        cart.requireView().findViewById<View>(R.id.tvSettlement).performClick()
        val confirm = AppRun.started(cart.requireActivity()) as OrderContainActivity
        assertTrue("the order is priced", AppRun.settle(8000) { confirm.findViewById<TextView>(R.id.price)?.text?.isNotEmpty() == true })
        confirm.findViewById<View>(R.id.goPayBtn).performClick()
        val pay = AppRun.started(confirm) as PayOrderActivity
        assertTrue("the pay screen shows the order", AppRun.settle(8000) { pay.findViewById<TextView>(R.id.textViewD).text.isNotEmpty() })
        return pay
    }

    /** Picks the balance (by its name) and taps pay. */
    private fun payWithBalance(pay: PayOrderActivity) {
        val methods = pay.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(AppRun.settle(4000) { methods.childCount > 0 })
        (0 until methods.childCount).map { methods.getChildAt(it) }.first { AppRun.texts(it).contains("Balance") }.performClick()
        AppRun.settle(1500)
        pay.findViewById<View>(R.id.textView).performClick()
    }

    /** A call to the stand-in as the signed-in user; its whole answer. */
    private fun call(path: String, form: String = ""): JsonObject {
        val http = java.net.URL(AppRun.backend.baseUrl() + path).openConnection() as java.net.HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write("token=${AccountInfo.instance.token}&$form".toByteArray()) }
        return JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
    }

    private fun cartLine(goodsTitle: String): JsonObject? = call("Cart/list")["data"].asJsonArray
        .flatMap { it.asJsonObject["cartList"].asJsonArray }.map { it.asJsonObject }.singleOrNull { it["title"].asString == goodsTitle }

    private fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun theCartListsLinesByStoreAndChangesQuantityChecksAndDeletes() {
        val cart = cartTab("alice", "secret123")
        val view = cart.requireView()
        val shown = AppRun.texts(view)
        assertTrue(shown.toString(), shown.containsAll(listOf("Noodle Lane", "Beef noodle soup", "Pork buns, 4 pieces", "Harbour Fresh Grocer", "Sourdough loaf")))
        val total = { view.findViewById<TextView>(R.id.totalPrice).text.toString() }
        assertTrue(total(), total().endsWith("42.8"))                    // 2 × 16.90 + 9.00, the loaf unchecked

        row(cart, "Beef noodle soup").findViewById<View>(R.id.ivIncrease).performClick()
        assertTrue(AppRun.settle(5000) { AppRun.texts(row(cart, "Beef noodle soup")).contains("3") })
        assertEquals("3", cartLine("Beef noodle soup")!!["num"].asString)
        assertTrue(total(), total().endsWith("59.7"))

        row(cart, "Pork buns, 4 pieces").findViewById<View>(R.id.ibDelete).performClick()
        assertTrue(AppRun.settle(5000) { !AppRun.texts(view).contains("Pork buns, 4 pieces") })
        assertEquals(null, cartLine("Pork buns, 4 pieces"))

        row(cart, "Sourdough loaf").findViewById<View>(R.id.imgSelectGoodsLayout).performClick()
        assertTrue(AppRun.settle(5000) { total().endsWith("225.7") })      // + 25 × 7.00
        assertEquals("1", cartLine("Sourdough loaf")!!["checked"].asString)
    }

    @Test
    fun checkingOutTheMallCartPlacesTheOrderAndOpensItsPayment() {
        val pay = checkout("noor", "noor2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).text.toString()
        assertTrue(pay.findViewById<TextView>(R.id.textViewF).text.toString().endsWith("57.00"))   // 49.00 + 8.00 shipping
        assertEquals(0, call("Cart/list")["data"].asJsonArray.size())
        val order = call("Pay/preview", "order_sn=$sn")
        assertEquals(order.toString(), "57.00", order["data"].asJsonObject["payable_price"].asString)
    }

    @Test
    fun payingWithTheBalanceAndPayPasswordSettlesTheOrder() {
        val pay = checkout("ravi", "ravi2024")
        val sn = pay.findViewById<TextView>(R.id.textViewD).text.toString()
        // flash-sale prices follow the clock, so the order's own price is read first
        val price = call("Pay/preview", "order_sn=$sn")["data"].asJsonObject["payable_price"].asString.toBigDecimal()
        payWithBalance(pay)
        assertTrue("the pay password is asked", AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        // the bill is queried about 3 s after paying; its result shows the order
        assertTrue("the result shows", AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains(sn) } } == true })
        assertEquals("100.00".toBigDecimal() - price, call("User/getUserInfo")["data"].asJsonObject["balance"].asString.toBigDecimal())
        assertEquals(403, call("Pay/preview", "order_sn=$sn")["ret"].asInt)                          // already paid
    }

    @Test
    fun aWrongPayPasswordShowsTheServersMessageAndChargesNothing() {
        val pay = checkout("sami", "sami2024")
        payWithBalance(pay)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("654321")
        assertTrue(AppRun.settle(5000) { lastToast() == "The pay password is wrong." })
        assertEquals("100.00", call("User/getUserInfo")["data"].asJsonObject["balance"].asString)
    }

    @Test
    fun aBalanceShortOfTheOrderOffersToRecharge() {
        val pay = checkout("kiri", "kiwi2024")
        payWithBalance(pay)
        val short = pay.getString(R.string.info_wallet_short)
        assertTrue(AppRun.settle(4000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).contains(short) } == true })
        assertEquals("0.00", call("User/getUserInfo")["data"].asJsonObject["balance"].asString)
    }

    @Test
    fun shakingThePhoneAfterAPaymentWinsTheStoresPrize() {
        // the phone has an accelerometer and may vibrate (a permission granted at install)
        shadowOf(AppRun.app as Application).grantPermissions(Manifest.permission.VIBRATE)
        val pay = checkout("lena", "lena2024")
        val sensors = pay.getSystemService(SensorManager::class.java)
        val accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        shadowOf(sensors).addSensor(accelerometer)
        payWithBalance(pay)
        assertTrue(AppRun.settle(4000) { AppRun.dialogView(R.id.priceEditTv) != null })
        (AppRun.dialogView(R.id.priceEditTv) as PwdInputView).setText("123456")
        val sn = pay.findViewById<TextView>(R.id.textViewD).text.toString()
        assertTrue("the result shows", AppRun.settle(12000) { AppRun.dialog()?.let { AppRun.texts(it.window!!.decorView).any { t -> t.contains(sn) } } == true })
        val shake = SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 0f, 9.8f)).build()
        shadowOf(sensors).sendSensorEventToListeners(shake)
        assertTrue("the prize shows", AppRun.settle(8000) { AppRun.dialogView(R.id.subTitleView)?.let { (it as TextView).text == "A linen cushion cover" } == true })
        assertEquals("You won a linen cushion cover!", lastToast())
    }

    @Test
    fun raisingALineBeyondTheStockShowsTheServersMessage() {
        val cart = cartTab("alice", "secret123")
        row(cart, "Sourdough loaf").findViewById<View>(R.id.ivIncrease).performClick()
        assertTrue(AppRun.settle(5000) { lastToast() == "Only 25 of Sourdough loaf left." })
        assertEquals("25", cartLine("Sourdough loaf")!!["num"].asString)
        assertTrue(AppRun.texts(row(cart, "Sourdough loaf")).contains("25"))
    }
}
