package au.com.eldeza.android

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.backend.BackendStub
import java.io.File

/**
 * Runs the app under Robolectric from its launcher against the backend stand-in: used by the job
 * tests and by the start command (StartApp).
 */
object AppRun {
    val app: Context get() = RuntimeEnvironment.getApplication()

    /**
     * The backend stand-in, started once per test JVM on a free loopback port (the app keeps its
     * services and their host for the life of the process), and the app pointed at it.
     */
    val backend: BackendStub by lazy { BackendStub.start(0) }

    fun backend(): BackendStub {
        pointAt(backend.baseUrl())
        freshSingletons()
        dropEarlierTimers()
        return backend
    }

    /** The Application of the test whose timers [dropEarlierTimers] last dropped. */
    private var timersDroppedFor: Context? = null

    /**
     * Once a test: a new process holds no timers, while the earlier tests' screens keep theirs
     * running in this JVM (MainActivity's 30-second city check would lay its dialog over this
     * test's). RxJava's timers run on its computation scheduler, so a new pool of it drops them.
     */
    private fun dropEarlierTimers() {
        if (timersDroppedFor === app) return
        timersDroppedFor = app
        io.reactivex.schedulers.Schedulers.computation().shutdown()
        io.reactivex.schedulers.Schedulers.computation().start()
    }

    /**
     * AccountInfo, AppSettings and LocationCache are process-wide singletons whose preferences
     * belong to the Application they were first made with, while Robolectric gives each test a new
     * Application (and the network layer reads the new one's token and city): each test starts with
     * ones of its own, as a real process does. Each singleton stays the same object, as code that
     * keeps it holds it for the process (RequestSigner's userSession signs the uploads with its
     * token): it takes the new one's fields.
     */
    private fun freshSingletons() {
        for (instance in listOf<Any>(AccountInfo.instance, au.com.eldeza.android.AppSettings.instance, LocationCache.instance)) {
            val fresh = instance.javaClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
            for (field in instance.javaClass.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }) {
                field.isAccessible = true
                field.set(instance, field.get(fresh))
            }
        }
        // RequestSigner opens the preferences it signs each request with (the device's location,
        // the city, the country) once, from the process's first Application: they open this one's
        val context = app
        val opened = au.com.eldeza.core.utils.PreferenceDelegate::class.java.getDeclaredField("preferences\$delegate")
            .apply { isAccessible = true }
        for (field in Class.forName("au.com.eldeza.android.RequestSignerKt").declaredFields) {
            field.isAccessible = true
            val delegate = field.get(null) as? au.com.eldeza.core.utils.PreferenceDelegate<*> ?: continue
            opened.set(delegate, lazy { context.getSharedPreferences("defaultSp", Context.MODE_PRIVATE) })
        }
    }

    /** Sets the app's host preference, as the start command and the tests do. */
    fun pointAt(url: String) {
        app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putString("hostNewUrl", url).commit()
    }

    /**
     * Signs in as a seeded user (alice: secret123) the way a finished log-in leaves the app: the
     * stand-in's User/login answer stored through AccountInfo. J4's test logs in through the screens.
     * [base] is the stand-in to ask, when a class runs its own.
     */
    fun signIn(user: String = "alice", password: String = "secret123", base: String = backend().baseUrl()) {
        val answer = post(base + "User/login", "username=$user&password=${HashUtil.md5Hex(password)}")
        AccountInfo.instance.updateFrom(com.google.gson.Gson().fromJson(answer["data"], au.com.eldeza.android.entity.AccountEntity::class.java))
    }

    /** A returning user's start (no first-run dialogs): the launcher, then the main screen it opens; [on]: the stand-in it asks. */
    fun mainScreen(on: BackendStub = backend): MainActivity {
        backend()
        pointAt(on.baseUrl())
        grantLocation()
        app.getSharedPreferences("defaultSp", Context.MODE_PRIVATE).edit().putBoolean("startFirst", false).commit()
        return started(launch()) as MainActivity
    }

    /** Starts the launcher activity the manifest names. */
    fun launch(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Runs the main looper (and lets the network threads answer) until [done] or the timeout. */
    fun settle(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // a frame's worth of the main looper's clock, so posted layouts and animations run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            if (done()) return true
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /** The activity [from] started last, created and resumed; null if it started none. */
    fun next(from: Activity): Activity? {
        val intent = shadowOf(from).nextStartedActivity ?: return null
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * The topmost dialog still showing. A dialog shown and dismissed after it (a loading dialog
     * flashed over the launcher's language dialog, say) does not hide it, as it doesn't on screen.
     */
    fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    /** Grants the location permissions the launcher asks for. */
    fun grantLocation() = shadowOf(app as Application).grantPermissions(
        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun dialogView(id: Int): View? = dialog()?.findViewById(id)

    fun clickWhenShown(id: Int, timeoutMs: Long = 15000) {
        assertTrue("a dialog with ${app.resources.getResourceEntryName(id)}", settle(timeoutMs) { dialogView(id) != null })
        dialogView(id)!!.tap()
    }

    /** The activity [from] starts within the timeout, created and resumed; null if none. */
    fun started(from: Activity, timeoutMs: Long = 8000): Activity? {
        settle(timeoutMs) { shadowOf(from).peekNextStartedActivity() != null }
        return next(from)
    }

    /** From the launcher: English, agree, [city] picked from the city list, back to the splash screen, main screen. */
    fun firstStart(city: String = "Melbourne"): Activity {
        val splash = launch()
        clickWhenShown(R.id.t3)
        clickWhenShown(R.id.dialog_ok)
        pickCity(splash, city)
        return started(splash)!!
    }

    /**
     * In the city picker [from] opened: taps the row of [city] once the list has loaded, and gives
     * [from] the picker's own answer as the system would.
     */
    fun pickCity(from: Activity, city: String) {
        val picker = started(from)!!
        assertEquals(AreaSelectActivity::class.java, picker.javaClass)
        val list = picker.findViewById<RecyclerView>(R.id.recyclerView)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(city) } }
        assertTrue("the picker lists $city", settle(8000) { row() != null })
        row()!!.tap()
        assertTrue("picking a city closes the picker", picker.isFinishing)
        answer(from, picker)
    }

    /** Gives [from] the result [screen], which it started for a result, finished with, as the system would. */
    fun answer(from: Activity, screen: Activity) {
        val request = shadowOf(from).nextStartedActivityForResult
        assertEquals(screen.javaClass.name, request.intent.component!!.className)
        shadowOf(from).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** From [main]: the home tab's Food module, its "All restaurants" link: the food page (CateActivity). */
    fun foodPage(main: MainActivity): Activity {
        assertTrue(settle(8000) { scrollTo(main.window.decorView, "All restaurants") != null })
        val food = main.supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.single { it is FoodHomeFragment }
        food.requireView().findViewById<View>(R.id.pmore).tap()
        val cate = started(main)!!
        assertEquals(au.com.eldeza.android.ui.cateOrder.CateActivity::class.java, cate.javaClass)
        return cate
    }

    /** The food page's store row showing [name], tapped: the store page once it shows the name. */
    fun foodStore(cate: Activity, name: String): au.com.eldeza.android.ui.cateOrder.FoodStoreActivity {
        val list = cate.findViewById<RecyclerView>(R.id.mRecycler)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { texts(it).contains(name) } }
        assertTrue("${list.height} ${list.childCount}/${list.adapter?.itemCount} ${texts(list)}", settle(8000) { scrollTo(list, name) != null && row() != null })
        row()!!.tap()
        val store = started(cate) as au.com.eldeza.android.ui.cateOrder.FoodStoreActivity
        assertTrue(texts(store.window.decorView).toString(), settle(8000) { texts(store.window.decorView).contains(name) })
        return store
    }

    /** The store page's goods row showing [title], scrolled to as a person would. */
    fun goodsRow(store: au.com.eldeza.android.ui.cateOrder.FoodStoreActivity, title: String): View {
        val list = store.findViewById<RecyclerView>(R.id.contentRecycler)
        val row = { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { r -> views(r).any { it is TextView && it.isShown && it.text.toString().trim() == title } } }
        assertTrue(settle(5000) { list.childCount > 0 })
        repeat(20) { if (row() == null) { list.scrollBy(0, list.height / 2); settle(100) } }
        assertTrue(texts(list).toString(), row() != null)
        return scrollTo(row()!!)
    }

    /** [root] and the views under it, depth first in layout order. */
    fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The first view of type [T] in [root]'s tree. */
    inline fun <reified T : View> firstOf(root: View): T? = views(root).filterIsInstance<T>().firstOrNull()

    /** Whether a person sees [view]: shown, with a size, and at least partly within its window. */
    fun seen(view: View): Boolean = view.isShown && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(Rect())

    /** Whether a person can make out [view]: a text needs a word or hint, a picture something drawn. */
    fun madeOut(view: View): Boolean = when (view) {
        is TextView -> view.text.isNotBlank() || !view.hint.isNullOrBlank()
        is android.widget.ImageView -> view.drawable != null || view.background != null
        else -> true
    }

    /** The text view reading [text] under [root] that a person sees. */
    fun textView(root: View, text: String): TextView? =
        views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text && seen(it) }

    /** The texts on [root] that a person sees, in layout order. */
    fun texts(root: View): List<String> =
        views(root).filterIsInstance<TextView>().filter { seen(it) }.mapNotNull { it.text?.toString()?.trim()?.takeIf { t -> t.isNotEmpty() } }.toList()

    /** Fails when two texts a person sees on [root] overlap each other. */
    fun assertNoOverlap(root: View) {
        val shown = views(root).filterIsInstance<TextView>().filter { seen(it) && it.text.isNotBlank() }
            .map { v -> v to Rect().also { v.getGlobalVisibleRect(it) } }.toList()
        for ((i, a) in shown.withIndex()) for (b in shown.drop(i + 1))
            assertTrue("'${a.first.text}' and '${b.first.text}' overlap", !Rect.intersects(a.second, b.second))
    }

    /** Draws [root] into a PNG file. */
    fun png(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The phone has WeChat: its package, with the signature the WeChat SDK checks and its pay entry. */
    fun installWeChat() {
        val sdk = com.tencent.mm.opensdk.modelpay.PayReq::class.java.classLoader!!.getResourceAsStream("com/tencent/mm/opensdk/openapi/WXApiImplComm.class")!!.readBytes()
        val certificate = Regex("308202eb[0-9a-f]+").find(String(sdk, Charsets.ISO_8859_1))!!.value
        val info = android.content.pm.PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(android.content.pm.Signature(certificate))
            applicationInfo = android.content.pm.ApplicationInfo().apply {
                packageName = "com.tencent.mm"
                metaData = android.os.Bundle().apply { putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI") }
            }
        }
        shadowOf(app.packageManager).installPackage(info)
    }

    /** WeChat's answer to the app's request: [resp] for the app's [entry] activity, as the WeChat SDK reads it. */
    fun fromWeChat(entry: Class<out Activity>, resp: com.tencent.mm.opensdk.modelbase.BaseResp): android.content.Intent {
        val content = "weixin://sendresp"
        return android.content.Intent(app, entry).putExtras(android.os.Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 0)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", resp.type)
    }

    /** A call to the stand-in as the signed-in user; its whole answer. */
    fun call(path: String, form: String = ""): com.google.gson.JsonObject =
        post(backend.baseUrl() + path, "token=${AccountInfo.instance.token}&$form")

    /** [form] posted to [url]; the stand-in's whole answer. */
    private fun post(url: String, form: String): com.google.gson.JsonObject {
        val http = java.net.URL(url).openConnection() as java.net.HttpURLConnection
        http.doOutput = true
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        http.outputStream.use { it.write(form.toByteArray()) }
        return com.google.gson.JsonParser.parseString(http.inputStream.reader().readText()).asJsonObject
    }

    /** An order as the stand-in now holds it, asked for with the app's session. */
    fun order(sn: String): com.google.gson.JsonObject = call("Order/getOrder", "order_sn=$sn")["data"].asJsonObject
}

/** A person's tap on this view: it fails when the view is not seen within its window, or is a text with no word
 *  or hint, or a picture with nothing drawn, which a person can't make out. */
fun View.tap(): Boolean {
    val name = runCatching { resources.getResourceEntryName(id) }.getOrDefault(toString())
    assertTrue("tapped a view that is not seen: $name", AppRun.seen(this))
    assertTrue("tapped a text with no word or a picture with nothing drawn: $name", AppRun.madeOut(this))
    return performClick()
}

/** [view], its scrolling parents scrolled as a person's swipe would until it lies within the window. */
fun AppRun.scrollTo(view: View): View {
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    settle(100)
    return view
}

/** The shown text view reading [text] under [root], scrolled to; null while there is none. */
fun AppRun.scrollTo(root: View, text: String): TextView? {
    scrollTo(views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == text && it.isShown } ?: return null)
    return textView(root, text)
}

/** [activity]'s window drawn frame by frame for [ms], as the screen draws it: a pager's slide to a tapped tab moves on only as it is drawn. */
fun AppRun.drawScreenFrames(activity: Activity, ms: Long = 1000) {
    val root = activity.window.decorView
    val canvas = Canvas(Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888))
    repeat((ms / 16).toInt()) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
        root.draw(canvas)
    }
}

/** This view's text as a person reads it: empty while the view is not seen within its window. */
val android.widget.TextView.seenText: String get() = if (AppRun.seen(this)) text.toString() else ""
