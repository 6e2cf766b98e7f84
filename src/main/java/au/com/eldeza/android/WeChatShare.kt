/*
 * Shares web pages and mini-program cards to WeChat through its OpenSDK. Both share functions
 * check that WeChat is installed and pick the given logo or the launcher icon. They scale that
 * image to a fixed square and encode it as PNG thumbnail bytes. Then they send a SendMessageToWX
 * request tagged with a timestamped transaction id. If a check fails they show a toast and return
 * false, and otherwise they return the result of sendReq.
 */
package au.com.eldeza.android

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.widget.Toast

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.ByteArrayOutputStream

fun Context.registerWXApp(weChatKEY: String) {
    WXAPIFactory.createWXAPI(this, weChatKEY, true).registerApp(weChatKEY)
}

fun Activity.shareMiniPro(logo: Drawable?, url: String, path: String, title: String, description: String): Boolean {
    val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    if (!api.isWXAppInstalled) {
        Toast.makeText(this, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show()
        return false
    }
    var image = if (logo == null) BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round) else drawableToBitmap(logo)
    // The scaling ignores the aspect ratio, so a 400x200 logo becomes a distorted 200x200.
    image = Bitmap.createScaledBitmap(image, 200, 200, true)
    val webPageObj = WXMiniProgramObject()
    webPageObj.webpageUrl = url //兼容低版本的网页链接
    webPageObj.miniprogramType = 0 //正式版:0，测试版:1，体验版:2
    webPageObj.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" //小程序原始id
    webPageObj.path = path //小程序页面路径
    val msg = WXMediaMessage(webPageObj)
    msg.title = title //小程序消息title
    msg.description = description //小程序消息desc
    // bitmapToBytes recycles this bitmap, so image must not be used after this line.
    msg.thumbData = bitmapToBytes(image, true) //小程序消息封面图片，小于128k
    val req = SendMessageToWX.Req()
    req.transaction = appendTimestamp("miniProgram")
    req.message = msg
    req.scene = SendMessageToWX.Req.WXSceneSession
    return api.sendReq(req)
}

fun Activity.shareWeb(logo: Drawable?, url: String, title: String, description: String, scene: Int): Boolean {
    val api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
    if (!api.isWXAppInstalled) {
        Toast.makeText(this, getString(R.string.app_not_installed), Toast.LENGTH_SHORT).show()
        return false
    }
    if (url.isEmpty()) {
        Toast.makeText(this, getString(R.string.url_not_found), Toast.LENGTH_SHORT).show()
        return false
    }
    var image = if (logo == null) BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher_round) else drawableToBitmap(logo)
    // Web shares use an 80x80 thumbnail, smaller than the 200x200 used for mini-programs.
    image = Bitmap.createScaledBitmap(image, 80, 80, true)
    val webPageObj = WXWebpageObject()
    webPageObj.webpageUrl = url //网页链接
    val msg = WXMediaMessage(webPageObj)
    msg.title = title //网页消息title
    msg.description = description //网页消息desc
    msg.thumbData = bitmapToBytes(image, true) //网页消息封面图片
    val req = SendMessageToWX.Req()
    req.transaction = appendTimestamp("webpage")
    req.message = msg
    // A scene of 1 posts to the timeline, and every other value sends to a chat session.
    req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
    return api.sendReq(req)
}

private fun drawableToBitmap(drawable: Drawable): Bitmap {
    // Non-opaque drawables need ARGB_8888 to keep their alpha. Opaque ones use RGB_565 at two
    // bytes per pixel.
    val config = if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, config)
    val canvas = Canvas(bitmap)
    // The bounds must match the bitmap size, or draw renders into whatever bounds the drawable
    // already had.
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    drawable.draw(canvas)
    return bitmap
}

private fun bitmapToBytes(bitmap: Bitmap, recycle: Boolean): ByteArray {
    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    // Recycling is safe here because compress has already written the pixels into baos.
    if (recycle) bitmap.recycle()
    val result = baos.toByteArray()
    try {
        baos.close()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return result
}

/**
 * For example, prefix "webpage" at 12345 ms yields "webpage12345". A null prefix yields just
 * "12345".
 */
private fun appendTimestamp(prefix: String?): String {
    return if (prefix == null) {
        System.currentTimeMillis().toString()
    } else {
        prefix + System.currentTimeMillis()
    }
}
