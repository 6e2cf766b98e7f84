/*
 * Exercises what a video's author does: deleting one's own video from its share sheet, reading the
 * notices of comments and likes, and publishing a video with a picked cover and a title.
 * VideoScreens supplies the steps: opening the video home as a named user, playing a feed item,
 * reading a list's rows as texts and querying the backend directly. Each test therefore checks
 * both the screen and what the backend now holds. The sheet helper opens a video and the dialog
 * one of its buttons raises. The pick helper replays the gallery picker's two nested activity
 * results.
 */
package au.com.eldeza.android

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import au.com.eldeza.android.VideoScreens.feed
import au.com.eldeza.android.VideoScreens.rows
import au.com.eldeza.android.VideoScreens.play
import au.com.eldeza.android.VideoScreens.server
import au.com.eldeza.android.VideoScreens.shownBinding
import au.com.eldeza.android.VideoScreens.titles
import au.com.eldeza.android.VideoScreens.videoHome
import au.com.eldeza.android.VideoScreens.viewWithText
import au.com.eldeza.android.ui.video.NoticeCommentActivity
import au.com.eldeza.android.ui.video.NoticeLoveActivity
import au.com.eldeza.android.ui.video.PublishVideoActivity
import au.com.eldeza.android.ui.video.ShareDialog
import au.com.eldeza.android.ui.video.UserVideoActivity
import au.com.eldeza.android.ui.video.UserVideoFragment
import au.com.eldeza.android.ui.video.VideoFeedFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * J24 as an author meets it: publishing a video, deleting one's own, and the notices of comments on and
 * likes of one's videos. Apart from VideoTest, as these change the feed it lists; each test here finds
 * its video by its title.
 */
@RunWith(RobolectricTestRunner::class)
class VideoAuthorTest {
    @Before
    fun start() {
        AppRun.backend()
        // A pause after the backend starts, before any screen asks it for data.
        AppRun.settle(1500)
    }

    /** As [user], the player on the feed's video [title] (the player, its page) and the binding of the sheet (a [dialog]) its [button] opens. */
    private fun <B : androidx.databinding.ViewDataBinding> sheet(user: String, title: String, dialog: Class<out android.app.Dialog>,
                                                               button: (VideoItemBinding) -> View): Triple<Activity, VideoFeedFragment, B> {
        val home = videoHome(user)
        // indexOf gives -1 when the title is not in the feed, so the title must be listed there.
        val (player, page, item) = play(home, titles(feed(home)).indexOf(title))
        button(item).tap()
        // isInstance is false for a null dialog, so this also fails when no dialog is shown.
        assertTrue(dialog.isInstance(AppRun.dialog()))
        // shownBinding's type comes from B at the call site, for example TabsBinding in the delete
        // test.
        return Triple(player, page, shownBinding())
    }

    @Test
    fun anAuthorDeletesTheirVideoFromItsShareSheet() {
        val (player, page, sheet) = sheet<TabsBinding>("veralindqvist", "Fresh mango smoothie", ShareDialog::class.java) { it.viewShare }
        // Waits up to 2000 ms for the delete entry.
        assertTrue("the delete entry shows on one's own video", AppRun.settle(2000) { sheet.itemsLayout.visibility == View.VISIBLE })
        sheet.itemsLayout.tap()
        // Tapping delete first asks for confirmation with video_delete_tip.
        assertEquals(player.getString(R.string.video_delete_tip), (AppRun.dialogView(R.id.tvMessage) as android.widget.TextView).text.toString())
        AppRun.clickWhenShown(R.id.tvConfirm)
        val list = page.requireView().findViewById<RecyclerView>(R.id.video_list)
        // Both conditions are needed. Another video still showing proves the list has reloaded, so
        // an empty or unloaded list cannot pass.
        assertTrue(AppRun.settle(8000) { rows(list).flatten().let { "Dumplings in ten minutes" in it && "Fresh mango smoothie" !in it } })
        // Asks the backend for the first page of ten directly. Id 15502, the deleted video's, must
        // be gone.
        assertTrue(server("Video/getVideos", "page=1&page_re=10&page_type=1").asJsonArray.none { it.asJsonObject["id"].asInt == 15502 })
        // The player reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(player).resultCode)
    }

    @Test
    fun theNoticesListTheCommentsOnAndLikesOfTheUsersVideos() {
        val home = videoHome("milogrant")
        // tvRight on the video home opens the user's own video page.
        home.findViewById<View>(R.id.tvRight).tap()
        val page = AppRun.started(home) as UserVideoActivity
        assertTrue(AppRun.settle(8000) { AppRun.texts(page.window.decorView).containsAll(listOf("1 Comments", "1 Likes")) })
        viewWithText(page.window.decorView, "1 Comments")!!.tap()
        val comments = AppRun.started(page) as NoticeCommentActivity
        assertTrue(AppRun.settle(8000) {
            // take(2) keeps each row's first two texts, the commenter's name and the comment. The
            // list must be exactly one such row.
            rows(comments.findViewById(R.id.recyclerView)).map { it.take(2) } == listOf(listOf("Uma Sato", "Making these tonight."))
        })
        viewWithText(page.window.decorView, "1 Likes")!!.tap()
        val likes = AppRun.started(page) as NoticeLoveActivity
        assertTrue(AppRun.settle(8000) {
            // Only each row's first text, the liker's name, is compared.
            rows(likes.findViewById(R.id.recyclerView)).map { it.first() } == listOf("Vera Lindqvist")
        })
    }

    @Test
    fun aPublishedVideoJoinsTheUsersVideosAndOneOverTheGradesLengthIsRefused() {
        val home = videoHome("reidbishop")
        home.findViewById<View>(R.id.tvRight).tap()
        val page = AppRun.started(home) as UserVideoActivity
        // The user's name showing means the page has loaded.
        assertTrue(AppRun.settle(8000) { AppRun.texts(page.window.decorView).contains("Reid Bishop") })
        viewWithText(page.window.decorView, page.getString(R.string.post_video))!!.tap()
        val publish = AppRun.started(page) as PublishVideoActivity
        AppRun.settle(3000)
        val screen = publish.window.decorView
        // the video, picked from the gallery (storage allowed)
        shadowOf(publish.application).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // 4096 bytes whose values repeat 0 to 255 (toByte wraps). Only the size matters: the last
        // assert compares the uploaded file's length with it.
        val video = java.io.File(publish.cacheDir, "pasta.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        viewWithText(screen, publish.getString(R.string.video_pick))!!.tap()
        val choice = AppRun.dialog() as androidx.appcompat.app.AlertDialog
        // Waits until the chooser's first row is laid out and seen before clicking it.
        assertTrue(AppRun.settle { choice.listView.childCount > 0 && AppRun.seen(choice.listView.getChildAt(0)) })
        choice.listView.performItemClick(choice.listView.getChildAt(0), 0, 0)      // its first row tapped
        // Answers the picker's request with the video file.
        pick(publish, video)
        // its cover, a picture picked from the gallery
        val picture = java.io.File(publish.cacheDir, "pasta.png")
        // A 60 by 80 bitmap saved as PNG, to be picked as the cover.
        picture.outputStream().use { android.graphics.Bitmap.createBitmap(60, 80, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        // The file name showing means the picked video was taken.
        assertTrue(AppRun.settle(3000) { viewWithText(screen, "pasta.mp4") != null })
        // the button under the form (the title bar above it says the same)
        val post = AppRun.views(screen).last { it is android.widget.TextView && it.text.toString() == publish.getString(R.string.post_video) }
        AppRun.settle(1000) // the picker library takes a second pick within its double-tap time for the first
        // The cover picker is found by its content description.
        AppRun.views(screen).first { it.contentDescription == publish.getString(R.string.video_cover) }.tap()
        pick(publish, picture)
        // The first EditText on the screen is the title field.
        AppRun.firstOf<android.widget.EditText>(screen)!!.setText("Pasta in five minutes")
        // The message lists the view model's video path, cover path and title, and the latest
        // toast, to explain a failure. Post is enabled only once all three are set.
        assertTrue("a cover taken and a title given: ${publish.viewModel.let { listOf(it.videoPath.value, it.coverPath.value, it.input.value) }} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}",
            AppRun.settle(8000) { post.isEnabled })
        // a 20 s video is over the 15 s a Member may post: the limit is shown and nothing is sent
        ShadowMediaMetadataRetriever.addMetadata(video.path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "20000")
        post.tap()
        // The limit text is video_length_limit formatted with 15 seconds.
        assertTrue(AppRun.settle(3000) { (AppRun.dialogView(R.id.limitText) as? android.widget.TextView)?.text?.toString() == publish.getString(R.string.video_length_limit, 15) })
        // Closes the limit dialog before the second attempt.
        AppRun.dialogView(R.id.close)!!.tap()
        // a 12 s one is uploaded with its cover and title, and the user's videos list it
        ShadowMediaMetadataRetriever.addMetadata(video.path, android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "12000")
        post.tap()
        // Publishing finishes the screen on success. On failure the message shows the view model's
        // error and the latest toast.
        assertTrue("${publish.viewModel.error.value} ${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", AppRun.settle(15000) { publish.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(publish).resultCode)
        // Robolectric does not deliver results by itself, so the publish screen's result is handed
        // to the page as it would be on return.
        shadowOf(page).receiveResult(publish.intent, Activity.RESULT_OK, null)
        // The user's own list is the UserVideoFragment whose type argument is 0.
        val mine = page.supportFragmentManager.fragments.filterIsInstance<UserVideoFragment>().first { it.requireArguments().getInt("type") == 0 }
        val list = mine.requireView().findViewById<RecyclerView>(R.id.recycler)
        assertTrue(AppRun.settle(8000) { rows(list).map { it.first() } == listOf("Pasta in five minutes") })
        // Queries the backend for this user's list. single() requires that exactly one video was
        // published.
        val published = server("Video/myPageHomeList", "page=1&page_re=10&type_list=0&type=1&to_user_id=${AccountInfo.getInstance().user_id}").asJsonArray.single().asJsonObject
        // Downloads the stored video_url and compares its byte count with the local file's 4096.
        assertEquals(video.length(), (java.net.URL(published["video_url"].asString).openConnection() as java.net.HttpURLConnection).inputStream.readBytes().size.toLong())
    }

    /** What the gallery picker (MediaImgActivity on the served library's selector) answers when [file] is picked. */
    private fun pick(from: Activity, file: java.io.File) {
        // The request the screen made for a pick, which MediaImgActivity is then built from.
        val request = shadowOf(from).nextStartedActivityForResult
        val media = Robolectric.buildActivity(au.com.eldeza.android.imgMedia.MediaImgActivity::class.java, request.intent).setup().get()
        val picked = com.luck.picture.lib.entity.LocalMedia().apply { path = file.path }
        // MediaImgActivity itself starts the library's selector for a result.
        // PictureSelector.putIntentResult builds that selector's answer with the picked
        // LocalMedia.
        shadowOf(media).receiveResult(shadowOf(media).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            com.luck.picture.lib.PictureSelector.putIntentResult(arrayListOf(picked)))
        // MediaImgActivity's result code and intent are passed back to the screen that asked.
        shadowOf(from).receiveResult(request.intent, shadowOf(media).resultCode, shadowOf(media).resultIntent)
    }
}
