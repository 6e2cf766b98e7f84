/*
 * Drives the app's account screens under Robolectric as a user would, against the shared
 * BackendStub, and checks both the screens and AccountInfo. Each test first resets the app's
 * singletons and host through setUp. Then helpers open the chooser from the Me tab, pick up the
 * AccountContainActivity it starts, and type into or click whichever fragment that container shows
 * at the moment. SMS steps read the code the backend recorded for a number, so they run only after
 * a step that asks for one. WeChat sign-in works by registering a WeChat package and handing
 * WXEntryActivity a SendAuth.Resp rebuilt from the app's own request.
 */
package au.com.eldeza.android

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.ui.account.AccountActivity
import au.com.eldeza.android.ui.account.AccountContainActivity
import au.com.eldeza.android.ui.account.AccountInfoFragment
import au.com.eldeza.android.ui.account.AccountLoginFragment
import au.com.eldeza.android.ui.account.ThirdLoginPhoneFragment
import au.com.eldeza.android.ui.account.ResetPasswordFragment
import au.com.eldeza.android.ui.account.SmsVerifyFragment
import au.com.eldeza.android.ui.personal.ChangeInfoActivity
import au.com.eldeza.android.ui.personal.PersonalInfoActivity
import au.com.eldeza.android.wxapi.WXEntryActivity
import com.flyco.tablayout.CommonTabLayout
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.BackendStub

/** J4–J7 and J29: logging in, third-party log-in, registering, a forgotten password, the profile. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    private lateinit var backend: BackendStub

    @Before
    fun setUp() {
        // AppRun.backend() points the host preference at the shared backend, gives AccountInfo and
        // the other singletons fresh fields, and restarts RxJava's computation pool. It must run
        // before any screen is launched, or a test would inherit the previous test's login or
        // timers.
        backend = AppRun.backend()
    }

    /** The main screen's tab bar: tab [index] clicked as a person does. */
    private fun clickTab(main: Activity, index: Int) {
        // The tab layout's first child is taken as the row holding one view per tab, so index
        // counts tabs from the left.
        val tabs = main.findViewById<CommonTabLayout>(R.id.tabLayout)
        (tabs.getChildAt(0) as LinearLayout).getChildAt(index).tap()
    }

    /** A signed-out user at the main screen taps the Me tab, which needs a login: the account chooser opens. */
    private fun accountScreen(): Activity {
        val main = AppRun.mainScreen()
        assertFalse(AccountInfo.instance.isLoggedIn())
        // With nobody signed in, index 3 (the Me tab) starts AccountActivity instead of showing
        // the tab.
        clickTab(main, 3)
        // started waits up to 8 s for a started activity and builds it; the !! fails the test when
        // nothing was started.
        val account = AppRun.started(main)!!
        assertEquals(AccountActivity::class.java, account.javaClass)
        // Every pair of seen, non-blank texts is checked for intersecting on-screen rectangles.
        AppRun.assertNoOverlap(account.window.decorView)
        return account
    }

    /** The chooser's "log in" button: the container with the login form. */
    private fun loginForm(): FragmentActivity {
        val account = accountScreen()
        account.findViewById<View>(R.id.login).tap()
        return container(account)
    }

    private fun container(from: Activity): FragmentActivity {
        // A null result (nothing started) or a non-FragmentActivity fails on this cast before the
        // class assertion is reached.
        val contain = AppRun.started(from) as FragmentActivity
        assertEquals(AccountContainActivity::class.java, contain.javaClass)
        // With no condition, settle runs the looper for the full 300 ms, so the container's first
        // fragment is added before shown reads the fragment manager.
        AppRun.settle(300)
        return contain
    }

    /** The fragment the container shows now. */
    private fun shown(contain: FragmentActivity) = contain.supportFragmentManager.fragments.last { it.isAdded && !it.isHidden }

    /**
     * Goes through shown, which takes the last added, non-hidden fragment and throws when there is
     * none. The lookup stays inside that fragment's view, so an id reused by a hidden earlier step
     * is never matched.
     */
    private fun <T : View> view(contain: FragmentActivity, id: Int): T = shown(contain).requireView().findViewById(id)

    /**
     * Text is set directly, without tap, so typing does not check that the field is seen.
     */
    private fun type(contain: FragmentActivity, id: Int, text: String) = view<EditText>(contain, id).setText(text)

    private fun click(contain: FragmentActivity, id: Int) {
        view<View>(contain, id).tap()
        // 300 ms lets the click's posted work and any fragment transaction finish before the next
        // lookup.
        AppRun.settle(300)
    }

    /** Waits until the container shows a fragment of [type]. */
    private fun awaitShown(contain: FragmentActivity, type: Class<*>) =
        assertTrue("${type.simpleName} shows (now ${shown(contain).javaClass.simpleName}, toast ${ShadowToast.getTextOfLatestToast()})",
            AppRun.settle(8000) { type.isInstance(shown(contain)) })

    /**
     * Returns rather than asserts, so callers wrap it in assertTrue. Only the latest toast is
     * compared, so a later toast within the 8 s hides an earlier match.
     */
    private fun toastShown(text: String) = AppRun.settle(8000) { ShadowToast.getTextOfLatestToast() == text }

    private fun logIn(contain: FragmentActivity, name: String, password: String) {
        type(contain, R.id.etAccount, name)
        type(contain, R.id.etLoginPwd, password)
        click(contain, R.id.btnLogin)
    }

    /** The area list (AreaSelectFragment) opened from the shown form; picks the area named [name]. */
    private fun pickArea(contain: FragmentActivity, name: String) {
        click(contain, R.id.areaSelect)
        // A lambda, so each read looks the list up again in the fragment shown after the click.
        val list = { view<RecyclerView>(contain, R.id.mAreaList) }
        assertTrue("the areas are listed", AppRun.settle { list().childCount > 0 })
        // single fails unless exactly one laid-out row has a seen text containing name. Rows not
        // yet laid out are never searched, because nothing scrolls.
        val item = (0 until list().childCount).map { list().getChildAt(it) }.single { AppRun.texts(it).any { t -> t.contains(name) } }
        item.tap()
        AppRun.settle(300)
    }

    /** The SMS step: the code the stand-in sent to [mobile] (what the user reads on their phone) typed in. */
    private fun enterSmsCode(contain: FragmentActivity, mobile: String) {
        awaitShown(contain, SmsVerifyFragment::class.java)
        // Waits up to the default 5 s for the backend to record a code; lookups use the number as
        // typed, without the area code.
        assertTrue("a code was sent", AppRun.settle { backend.lastSmsCode(mobile) != null })
        type(contain, R.id.etSms, backend.lastSmsCode(mobile)!!)
        click(contain, R.id.mNext)
    }

    /** The app restarts its main screen once the account is ready (account_type RESTART). */
    private fun mainAfter(contain: Activity): Activity? = AppRun.started(contain)

    @Test
    fun j4_logInWithPasswordFromTheMeTab() {
        // loginForm goes chooser, then login button, then container with the login fragment.
        val contain = loginForm()
        logIn(contain, "alice", "secret123")
        // A successful login makes the container start MainActivity; mainAfter is null when
        // nothing started.
        assertEquals(MainActivity::class.java, mainAfter(contain)?.javaClass)
        assertTrue(AccountInfo.instance.isLoggedIn())
        assertEquals("alice", AccountInfo.instance.username)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStaysSignedOut() {
        val contain = loginForm()
        logIn(contain, "alice", "not-her-password")
        // The assertion message carries the latest toast, so a timeout shows what was shown
        // instead.
        assertTrue(ShadowToast.getTextOfLatestToast().toString(), toastShown("Wrong account name or password."))
        // Nothing started from the container means no MainActivity after the failed login.
        assertNull(shadowOf(contain).peekNextStartedActivity())
        assertFalse(AccountInfo.instance.isLoggedIn())
    }

    @Test
    fun j7_aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() {
        val contain = loginForm()
        click(contain, R.id.tvForgetPwd)
        pickArea(contain, "New Zealand")
        type(contain, R.id.etPhone, "211234567")
        click(contain, R.id.mNext)
        // a wrong code first: the server's message, and the step stays
        awaitShown(contain, SmsVerifyFragment::class.java)
        assertTrue(AppRun.settle { backend.lastSmsCode("211234567") != null })
        // Picks a code that always differs from the one sent: "000000", or "111111" when the real
        // code is "000000".
        type(contain, R.id.etSms, if (backend.lastSmsCode("211234567") == "000000") "111111" else "000000")
        click(contain, R.id.mNext)
        assertTrue(toastShown("The code is wrong. Please check the code we sent you."))
        assertTrue(shown(contain) is SmsVerifyFragment)
        // The real code still works after the wrong try, since enterSmsCode reads the same record
        // and the reset step follows.
        enterSmsCode(contain, "211234567")
        awaitShown(contain, ResetPasswordFragment::class.java)
        val steps = contain.findViewById<ViewGroup>(R.id.myfragment)
        // Counts the visible children of the fragment container; a previous step left visible
        // beneath the new one makes the count above 1.
        assertEquals("one new-password step", 1, (0 until steps.childCount).count { steps.getChildAt(it).isShown })
        type(contain, R.id.etPassword, "kakapo2025")
        type(contain, R.id.etPassword2, "kakapo2025")
        // hidden as typed; "Show password" shows both
        val masked = { listOf(R.id.etPassword, R.id.etPassword2).map { view<EditText>(contain, it).transformationMethod is android.text.method.PasswordTransformationMethod } }
        assertEquals(listOf(true, true), masked())
        // One toggle unmasks both fields, as the list compared next has two entries.
        click(contain, R.id.mCheck)
        assertEquals(listOf(false, false), masked())
        click(contain, R.id.btnSubmit)
        awaitShown(contain, AccountLoginFragment::class.java)
        // After the reset, the backend returns no code for the number, so the same code cannot be
        // replayed.
        assertNull("the code is used up", backend.lastSmsCode("211234567"))
        // The phone number works as the account name at login.
        logIn(contain, "211234567", "kakapo2025")
        assertEquals(MainActivity::class.java, mainAfter(contain)?.javaClass)
        assertEquals("Kiri Walker", AccountInfo.instance.nickname)
    }

    @Test
    fun aPhoneWithoutAnAccountGetsNoResetCode() {
        val contain = loginForm()
        click(contain, R.id.tvForgetPwd)
        type(contain, R.id.etPhone, "400000001")
        click(contain, R.id.mNext)
        assertTrue(toastShown(contain.getString(R.string.info_phone_not_exist)))
        // null means the backend recorded no code for this number at all.
        assertNull(backend.lastSmsCode("400000001"))
    }

    @Test
    fun j6_registerWithAreaSmsCodeAndAccountDetails() {
        val account = accountScreen()
        account.findViewById<View>(R.id.register).tap()
        val contain = container(account)
        // The area picked here becomes mobile_code, "61", as the test's last assertion checks.
        pickArea(contain, "Australia")
        type(contain, R.id.etPhone, "498765000")
        click(contain, R.id.tvRegister)
        enterSmsCode(contain, "498765000")
        awaitShown(contain, AccountInfoFragment::class.java)
        type(contain, R.id.etName, "bobby")
        type(contain, R.id.etPwd, "hunter22")
        type(contain, R.id.etEmail, "bobby@example.com")
        click(contain, R.id.btn_submit)
        assertEquals(MainActivity::class.java, mainAfter(contain)?.javaClass)
        assertEquals("bobby", AccountInfo.instance.username)
        assertEquals("498765000", AccountInfo.instance.mobile)
        assertEquals("61", AccountInfo.instance.mobile_code)
    }

    @Test
    fun aPhoneThatHasAnAccountCannotRegisterAgain() {
        val account = accountScreen()
        account.findViewById<View>(R.id.register).tap()
        val contain = container(account)
        // The record before the attempt, possibly null, is compared afterwards, so a refused
        // registration that still sends a code fails.
        val codeBefore = backend.lastSmsCode("412345678")
        type(contain, R.id.etPhone, "412345678")
        click(contain, R.id.tvRegister)
        assertTrue(toastShown(contain.getString(R.string.info_phone_exist)))
        assertFalse(shown(contain) is SmsVerifyFragment)
        assertEquals("no code was sent", codeBefore, backend.lastSmsCode("412345678"))
    }

    /** WeChat, after the user approved the app's sign-in [request], answers WXEntryActivity with a code and the request's state. */
    private fun weChatAnswers(request: SendAuth.Req, code: String) {
        // errCode 0 marks approval; the state is copied from the app's own request so the answer
        // matches what the app sent.
        val resp = SendAuth.Resp().also { it.code = code; it.state = request.state; it.errCode = 0 }
        // fromWeChat adds the SDK's message extras and checksum that the WeChat SDK reads from an
        // incoming answer.
        val intent = AppRun.fromWeChat(WXEntryActivity::class.java, resp)
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, intent).setup().get()
        // The entry activity must finish once it has passed the answer on.
        assertTrue(entry.isFinishing)
    }

    /** The chooser's WeChat button, WeChat installed: the chooser, kept with its controller, resumes after WeChat's answer. */
    private fun weChatLogin(code: String): AccountActivity {
        val main = AppRun.mainScreen()
        clickTab(main, 3)
        // Built here rather than through AppRun.started so the controller is kept for pause and
        // resume.
        val controller = Robolectric.buildActivity(AccountActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val account = controller.get()
        // Installed after the chooser is up but before the tap, so the tap finds a WeChat package
        // with the signature the SDK checks.
        AppRun.installWeChat()
        account.findViewById<View>(R.id.wechatLogin).tap()
        // The request to WeChat is started through the Application, so it is read from the
        // Application's shadow, not the activity's.
        val toWeChat = shadowOf(AppRun.app as android.app.Application).nextStartedActivity
        assertEquals("com.tencent.mm", toWeChat.component!!.packageName)
        // Pausing before the answer and resuming after it matches the user leaving for WeChat and
        // coming back; the chooser picks up the result on resume.
        controller.pause()
        weChatAnswers(SendAuth.Req().apply { fromBundle(toWeChat.extras!!) }, code)
        controller.resume()
        return account
    }

    @Test
    fun j5_aNewWeChatSignInBindsAPhoneBySms() {
        // A code the backend does not yet link to a phone, so the app asks for one.
        val account = weChatLogin("wechat-code-new-user")
        val contain = container(account)
        awaitShown(contain, ThirdLoginPhoneFragment::class.java)
        pickArea(contain, "Australia")
        type(contain, R.id.etPhone, "433221100")
        click(contain, R.id.tvNext)
        enterSmsCode(contain, "433221100")
        val main = mainAfter(contain)!!
        assertEquals(MainActivity::class.java, main.javaClass)
        assertTrue(AccountInfo.instance.isLoggedIn())
        assertEquals("433221100", AccountInfo.instance.mobile)
        // logged out from the Me tab's settings: the sign-in is bound now, the same WeChat account logs straight in
        clickTab(main, 3)
        assertTrue(AppRun.settle(8000) { main.findViewById<View>(R.id.rSetting)?.isShown == true })
        main.findViewById<View>(R.id.rSetting).tap()
        val settings = AppRun.started(main)!!
        settings.findViewById<View>(R.id.btnLogout).tap()
        // clickWhenShown waits up to 15 s for the confirmation dialog before tapping.
        AppRun.clickWhenShown(R.id.tvConfirm)
        assertFalse(AccountInfo.instance.isLoggedIn())
        // The same code string stands for the same WeChat user, now bound, so no phone step comes
        // and the chooser starts MainActivity itself.
        val again = weChatLogin("wechat-code-new-user")
        assertTrue(AppRun.settle { AccountInfo.instance.isLoggedIn() })
        assertEquals("433221100", AccountInfo.instance.mobile)
        assertEquals(MainActivity::class.java, AppRun.started(again)?.javaClass)
    }

    /** A signed-in user's profile, opened from the Me tab's avatar (kept with its controller). */
    private fun profile(user: String = "alice", password: String = "secret123"): org.robolectric.android.controller.ActivityController<PersonalInfoActivity> {
        // Sign-in goes through the backend's login endpoint rather than the screens, before the
        // main screen is launched.
        AppRun.signIn(user, password)
        val main = AppRun.mainScreen()
        clickTab(main, 3)
        AppRun.settle(500)
        // single fails unless exactly one MeFragment is among the main screen's fragments.
        val me = main.supportFragmentManager.fragments.single { it is au.com.eldeza.android.ui.MeFragment }
        me.requireView().findViewById<View>(R.id.iv).tap()
        // Waits for the avatar tap to start an activity before taking its intent.
        assertTrue(AppRun.settle { shadowOf(main).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(PersonalInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup()
    }

    @Test
    fun j29_theProfileChangesTheNickname() {
        val profile = profile().get()
        // seenText is empty unless the view is seen, so this also checks that the name is visible.
        assertEquals("Alice", profile.findViewById<TextView>(R.id.tName).seenText)
        AppRun.assertNoOverlap(profile.window.decorView)
        profile.findViewById<View>(R.id.rClick2).tap()
        // The request is kept so its intent can be matched when the result is handed back.
        val request = shadowOf(profile).nextStartedActivityForResult
        val change = Robolectric.buildActivity(ChangeInfoActivity::class.java, request.intent).setup().get()
        change.findViewById<EditText>(R.id.et).setText("Alice L.")
        change.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(AppRun.settle { change.isFinishing })
        assertEquals("Alice L.", AccountInfo.instance.nickname)
        // The result is delivered by hand, as the profile would receive it when ChangeInfoActivity
        // finishes.
        shadowOf(profile).receiveResult(request.intent, shadowOf(change).resultCode, shadowOf(change).resultIntent)
        assertEquals("Alice L.", profile.findViewById<TextView>(R.id.tName).seenText)
    }

    @Test
    fun j29_aPickedAvatarIsUploadedAndShown() {
        val profile = profile().get()
        profile.findViewById<View>(R.id.rClick1).tap()
        assertTrue("the photo choices show", AppRun.settle { AppRun.seen(profile.findViewById(R.id.localImg)) })
        profile.findViewById<View>(R.id.localImg).tap()
        val pick = shadowOf(profile).nextStartedActivityForResult
        val media = Robolectric.buildActivity(au.com.eldeza.android.imgMedia.MediaImgActivity::class.java, pick.intent).setup().get()
        // the gallery picker (a served library) answers with the picture the user picked and cropped
        val picture = java.io.File(profile.cacheDir, "cropped.png")
        // A 40 by 30 picture; its width is what the final check looks for.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // isCut with cutPath marks the picture as already cropped.
        val cropped = com.luck.picture.lib.entity.LocalMedia().apply { path = picture.path; isCut = true; cutPath = picture.path }
        val selector = shadowOf(media).nextStartedActivityForResult
        // The picker's result goes to MediaImgActivity, which must finish and pass it on to the
        // profile.
        shadowOf(media).receiveResult(selector.intent, Activity.RESULT_OK, com.luck.picture.lib.PictureSelector.putIntentResult(arrayListOf(cropped)))
        assertTrue(media.isFinishing)
        shadowOf(profile).receiveResult(pick.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
        // the profile shows the uploaded picture
        val shown = { (profile.findViewById<android.widget.ImageView>(R.id.ivAvatar).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap?.width }
        // Passes only once the avatar is a BitmapDrawable 40 pixels wide, the width of the picture
        // created above.
        assertTrue("${AccountInfo.instance.avatar} ${ShadowToast.getTextOfLatestToast()}", AppRun.settle { shown() == 40 })
    }

    @Test
    fun j29_theLoginPasswordIsChangedWithACodeSentToThePhone() {
        // piper's password changes: the class's other tests sign in with theirs
        val profile = profile("piper", "piper2024").get()
        profile.findViewById<View>(R.id.rClick3).tap()
        val contain = container(profile)
        // No number is typed: the code goes to the phone on piper's account, 412000111.
        enterSmsCode(contain, "412000111")
        awaitShown(contain, ResetPasswordFragment::class.java)
        type(contain, R.id.etPassword, "piper2025new")
        type(contain, R.id.etPassword2, "piper2025new")
        click(contain, R.id.btnSubmit)
        // The container finishing means the password step accepted the new one.
        assertTrue(AppRun.settle { contain.isFinishing })
        assertNull("the code is used up", backend.lastSmsCode("412000111"))
        // The nickname check after this confirms the new password logged in.
        AppRun.signIn("piper", "piper2025new")
        assertEquals("Piper", AccountInfo.instance.nickname)
    }

    @Test
    fun j29_thePhoneIsChangedBySmsAndANumberInUseIsRefused() {
        // noorhaddad's phone changes: the class's other tests use alice's
        val controller = profile("noorhaddad", "noor2024")
        val profile = controller.get()
        profile.findViewById<View>(R.id.rClick4).tap()
        val contain = container(profile)
        pickArea(contain, "Australia")
        // 412345678 already belongs to an account, so the backend refuses it.
        type(contain, R.id.etPhone, "412345678")
        click(contain, R.id.mNext)
        assertTrue(toastShown(contain.getString(R.string.info_phone_exist)))
        type(contain, R.id.etPhone, "433000111")
        click(contain, R.id.mNext)
        enterSmsCode(contain, "433000111")
        assertTrue(AppRun.settle { contain.isFinishing })
        assertEquals("433000111", AccountInfo.instance.mobile)
        // Pausing and resuming makes the profile refresh what it shows.
        controller.pause().resume()
        // The nine-digit number shows its first two and last two digits with five stars between:
        // 433000111 becomes 43*****11.
        assertEquals("43*****11", profile.findViewById<TextView>(R.id.tPhone).seenText)
    }
}
