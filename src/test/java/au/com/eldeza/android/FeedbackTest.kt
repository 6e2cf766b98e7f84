/*
 * Drives the feedback form under Robolectric from sign-in to submission. The photo reaches the
 * form through a chain of activity results: the form starts MediaImgActivity, which starts the
 * gallery picker, and the picker's answer is passed back through MediaImgActivity to the form. The
 * results must be delivered innermost first, because MediaImgActivity only produces its own result
 * after it gets the picker's. The test then checks what AppRun.backend recorded and what the
 * photo's URL serves.
 */
package au.com.eldeza.android

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import au.com.eldeza.android.imgMedia.MediaImgActivity
import au.com.eldeza.android.ui.personal.FeedBackActivity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J32: feedback with a photo (FeedBackActivity: nothing in the app opens it, it is started through its manifest entry). */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    @Test
    fun aPickedPhotoIsUploadedAndSentWithTheFeedback() {
        AppRun.signIn()
        AppRun.mainScreen()
        val feedback = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        AppRun.assertNoOverlap(feedback.window.decorView)
        feedback.findViewById<View>(R.id.tvSelectPhoto).tap()
        assertTrue("the photo choices show", AppRun.settle { AppRun.seen(feedback.findViewById(R.id.localImg)) })
        feedback.findViewById<View>(R.id.localImg).tap()
        val pick = shadowOf(feedback).nextStartedActivityForResult
        val media = Robolectric.buildActivity(MediaImgActivity::class.java, pick.intent).setup().get()
        // the gallery picker (a served library) answers with the picture the user picked
        val picture = java.io.File(feedback.cacheDir, "feedback.png")
        // A real 40×30 PNG gives the upload actual bytes; its file length is compared with the
        // served download at the end.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picked = LocalMedia().apply { path = picture.path }
        // Answers MediaImgActivity's own picker request with PictureSelector's result holding the
        // single picked item.
        shadowOf(media).receiveResult(shadowOf(media).nextStartedActivityForResult.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(arrayListOf(picked)))
        assertTrue(media.isFinishing)
        // Forwards MediaImgActivity's result code and intent to the form, as the system would once
        // it finishes.
        shadowOf(feedback).receiveResult(pick.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
        // the uploaded photo joins the form (before its add button)
        val photos = feedback.findViewById<android.view.ViewGroup>(R.id.flexLayout)
        // Two children: the uploaded photo plus the add button. On failure, the latest toast, such
        // as an upload error, becomes the assertion message.
        val added = AppRun.settle(8000) { photos.childCount == 2 }
        assertTrue("${ShadowToast.getTextOfLatestToast()}", added)
        feedback.findViewById<EditText>(R.id.et).setText("The photo shows a dent in the box")
        feedback.findViewById<View>(R.id.btnSubmit).tap()
        assertTrue(AppRun.settle(8000) { feedback.isFinishing })
        // the stand-in got the feedback with the photo's URL, which serves the picture
        val sent = photos.getChildAt(0).findViewById<View>(R.id.imgDelete).tag as String
        // Takes the last recorded feedback, so entries from earlier runs are ignored.
        val kept = com.google.gson.JsonParser.parseString(AppRun.backend.feedback()).asJsonArray.last().asJsonObject
        assertEquals("The photo shows a dent in the box", kept["content"].asString)
        assertEquals(listOf(sent), kept["imgs"].asJsonArray.map { it.asString })
        val http = java.net.URL(sent).openConnection() as java.net.HttpURLConnection
        assertEquals(200, http.responseCode)
        assertEquals(java.io.File(picture.path).length(), http.inputStream.readBytes().size.toLong())
    }
}
