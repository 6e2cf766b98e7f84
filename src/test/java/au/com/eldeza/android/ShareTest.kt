package au.com.eldeza.android

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import au.com.eldeza.android.deeplink.DeepLinkActivity
import au.com.eldeza.android.ui.ShareManagerActivity
import au.com.eldeza.android.ui.cateOrder.ThingsDetailActivity
import com.facebook.FacebookActivity
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.facebook.internal.NativeProtocol
import au.com.eldeza.android.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** J34: sharing a goods item through ShareManagerActivity (Facebook, WeChat) and WeChat's answer to WXEntryActivity. */
@RunWith(RobolectricTestRunner::class)
class ShareTest {
    @Before
    fun setUp() {
        AppRun.mainScreen()
        // the manifest's network permission, which the system grants at install
        shadowOf(AppRun.app as android.app.Application).grantPermissions(android.Manifest.permission.INTERNET)
        // the Facebook SDK starts with the app's process, from its init provider (the manifest's entry)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "au.com.eldeza.android.FacebookInitProvider")
        assertTrue(FacebookSdk.isInitialized())
    }

    /** The duvet cover's goods page (its goods advert, by a link), its share tapped: the share screen with its controller. */
    private fun shareTheDuvetCover(): ActivityController<ShareManagerActivity> {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("eldeza://?type=1&cid=1044&business_type=1&title=Duvet"))
        val goods = AppRun.next(Robolectric.buildActivity(DeepLinkActivity::class.java, link).setup().get())!!
        assertEquals(ThingsDetailActivity::class.java, goods.javaClass)
        assertTrue(AppRun.settle(8000) { AppRun.texts(goods.window.decorView).contains("Cotton duvet cover") })
        goods.findViewById<View>(R.id.share_image).tap()
        val started = shadowOf(goods).nextStartedActivity
        assertEquals(ShareManagerActivity::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(ShareManagerActivity::class.java, started).setup()
            .also { AppRun.assertNoOverlap(it.get().window.decorView) }
    }

    @Test
    fun aGoodsLinkSharedOnFacebookIsReported() {
        val share = shareTheDuvetCover().get()
        share.findViewById<View>(R.id.llFacebook).tap()
        // no Facebook app here: the SDK's feed dialog is asked to share the goods' link
        val request = shadowOf(share).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, request.intent.component!!.className)
        val link = NativeProtocol.getMethodArgumentsFromIntent(request.intent).getBundle("params")!!.getString("link")!!
        assertTrue(link, link.endsWith("/pages/goods?goods_id=1044"))
        // Facebook answers that the post was made: the share is reported (Share/onShare) and the answer shown
        val posted = NativeProtocol.createProtocolResultIntent(request.intent, Bundle().apply { putString("post_id", "7") }, null)
        shadowOf(share).receiveResult(request.intent, Activity.RESULT_OK, posted)
        assertTrue(AppRun.settle(8000) { AppRun.dialogView(R.id.message_tv) != null })
        val message = (AppRun.dialogView(R.id.message_tv) as android.widget.TextView).text.toString()
        assertTrue(message, message.matches(Regex("Shared on Facebook \\(\\d+ shares? so far\\).")))
    }

    @Test
    fun weChatNotInstalledIsToldAndTheShareScreenCloses() {
        val controller = shareTheDuvetCover()
        controller.get().findViewById<View>(R.id.llWeChatFriends).tap()
        val notInstalled = AppRun.app.getString(R.string.app_not_installed)
        assertTrue(AppRun.settle(8000) { ShadowToast.getTextOfLatestToast() == notInstalled })
        // back on the share screen with nothing shared, it closes
        controller.pause().resume()
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun aShareWeChatAnswersIsReported() {
        AppRun.installWeChat()
        val controller = shareTheDuvetCover()
        controller.get().findViewById<View>(R.id.llWeChatFriends).tap()
        // the share goes to WeChat
        val app = shadowOf(AppRun.app as android.app.Application)
        assertTrue(AppRun.settle(8000) { app.peekNextStartedActivity()?.component?.packageName == "com.tencent.mm" })
        controller.pause()
        // WeChat answers that it was shared (to WXEntryActivity); back on the share screen, the share is reported
        val answered = Robolectric.buildActivity(WXEntryActivity::class.java,
            AppRun.fromWeChat(WXEntryActivity::class.java, SendMessageToWX.Resp().also { it.errCode = 0 })).setup().get()
        assertTrue(answered.isFinishing)
        controller.resume()
        assertTrue(AppRun.settle(8000) { AppRun.dialogView(R.id.message_tv) != null })
        val message = (AppRun.dialogView(R.id.message_tv) as android.widget.TextView).text.toString()
        assertTrue(message, message.matches(Regex("Shared on WeChat \\(\\d+ shares? so far\\).")))
    }

    @Test
    fun aQqShareCancelledIsToldAndClosesTheShareScreen() {
        // the phone has QQ
        shadowOf(AppRun.app.packageManager).installPackage(android.content.pm.PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val share = shareTheDuvetCover().get()
        share.findViewById<View>(R.id.llQQ).tap()
        // the QQ SDK's stand-in answers cancelled
        val cancelled = AppRun.app.getString(R.string.cancel)
        assertTrue(AppRun.settle(8000) { ShadowToast.getTextOfLatestToast() == cancelled })
        assertTrue(share.isFinishing)
    }
}
